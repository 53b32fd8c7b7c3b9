/*
 * Coroutine body that runs a stored no-argument callback once and then completes with Unit. invoke
 * builds a fresh copy through create, bound to the caller's continuation, and runs invokeSuspend
 * on that copy, so each start gets its own instance.
 */
package app.chat.ui;

public final class DeferredActionContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 action;

    public DeferredActionContinuation(kotlin.jvm.functions.Function0 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DeferredActionContinuation(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeferredActionContinuation) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here. With no suspension point, the callback runs
        // straight through on the first resume.
        kotlin.ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
