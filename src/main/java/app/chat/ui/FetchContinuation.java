/*
 * Coroutine body that returns the chat list from a ChatDatabase as its result. invoke builds a new
 * instance through create with the caller's continuation and runs invokeSuspend on it, so each run
 * has its own coroutine state.
 */
package app.chat.ui;

import app.chat.model.ChatDatabase;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ChatDatabase source;

    public FetchContinuation(ChatDatabase chatDatabase, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.source = chatDatabase;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FetchContinuation(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // getChats is a plain call, not a suspending one, so it runs on whatever thread resumes
        // this coroutine.
        return this.source.getChats();
    }
}
