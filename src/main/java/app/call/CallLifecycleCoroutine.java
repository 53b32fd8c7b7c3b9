/*
 * Runs CallManager.stopScreenShare as the body of a launched coroutine. create binds a new copy to
 * each continuation, and invoke runs that copy's body at once. Before the call, invokeSuspend
 * checks the resumed result and rethrows any failure, so a failed resume never touches the screen
 * share.
 */
package app.call;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that stops the screen share on the owning call. It never suspends.
 */
public final class CallLifecycleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The call whose screen share is stopped. create copies this reference into every new
     * instance.
     */
    public final CallManager owner;

    public CallLifecycleCoroutine(CallManager owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CallLifecycleCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallLifecycleCoroutine lifecycle = (CallLifecycleCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's return value is dropped. The body finishes in one pass, so invoke hands
        // back Unit directly.
        lifecycle.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.owner.stopScreenShare();
        return Unit.INSTANCE;
    }
}
