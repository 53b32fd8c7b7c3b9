/*
 * Suspend lambda that, when run in a coroutine scope, asks LiveShareStore to load its saved shares
 * once and completes. It captures nothing, so create builds a fresh instance each time.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.location.LiveShareStore;

public final class InitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public InitCoroutine(int i, Continuation continuation) {
        // The int is the lambda arity, passed on to SuspendLambda.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored because the body never uses it.
        return new InitCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created per call so concurrent launches do not share coroutine
        // state.
        return ((InitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in as the resume value before doing work.
        ResultKt.throwOnFailure(obj);
        // No suspension point follows, so the lambda finishes within its first invokeSuspend call.
        LiveShareStore.INSTANCE.loadShares();
        return Unit.INSTANCE;
    }
}
