/*
 * Coroutine body that turns off the app lock. It clears the stored lock in PinLock and then sets
 * the lock state flow to false, running to the end without suspending.
 */
package app.tasks;

import app.backup.AppAccessor;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import app.lock.PinLock;
import kotlin.ResultKt;
import kotlin.Unit;

import com.evdezo.chat.App;

public final class ClearSessionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches the two arguments of Function2, the scope and the continuation.
        return new ClearSessionAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // invoke makes a fresh instance and runs it directly, returning Unit since the body cannot
        // suspend.
        ClearSessionAction action = (ClearSessionAction) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        App app = App.instance;
        PinLock lock = AppAccessor.getLock();
        // The stored lock is cleared first, so anything reacting to the flow turning false finds
        // no stored lock left.
        lock.clearStoredLock();
        Boolean flag = Boolean.FALSE;
        MutableStateFlow mutableStateFlow = lock.getLockState();
        // getClass throws NullPointerException on a null flow, so a missing flow fails here before
        // setValue.
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(flag);
        return Unit.INSTANCE;
    }

    public ClearSessionAction(int i, Continuation<Object> continuation) {
        super(i, continuation);
    }
}
