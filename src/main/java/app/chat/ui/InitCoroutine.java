package app.chat.ui;

import stdlib.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import functions.Function2;
import common.ResultKt;
import app.coroutine.CoroutineScope;
import app.location.LiveShareStore;

public final class InitCoroutine extends SuspendLambda implements Function2 {
    public InitCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    /**
     * The arity is always 2 here, whatever value the first instance was built with.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Loads the saved shares once and returns without suspending.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before loadShares runs.
        ResultKt.throwOnFailure(obj);
        LiveShareStore.loadShares();
        return Unit.INSTANCE;
    }
}
