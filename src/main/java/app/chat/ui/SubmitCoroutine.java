/*
 * Coroutine body that reports a location point to a three-argument callback. The callback gets the
 * point, the id as a Long and the current value of the enabled state. It never suspends. invoke
 * builds a fresh copy through create and runs its body straight away, returning Unit rather than
 * the body's result.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.location.LocationPoint;
import java.util.List;
import kotlin.Unit;

public final class SubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function3 flow;
    public final LocationPoint state;
    /**
     * Boxed into a Long each time the body runs.
     */
    public final long id;
    public final MutableState enabledState;

    public SubmitCoroutine(Function3 flow, LocationPoint state, long id, MutableState enabledState, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
        this.state = state;
        this.id = id;
        this.enabledState = enabledState;
    }

    /**
     * Copies the captured fields into a new instance tied to the given completion; the first
     * argument is ignored.
     */
    @Override
    public final Continuation create(Object progress, Continuation completion) {
        return new SubmitCoroutine(flow, state, id, enabledState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // A new instance per call, so reusing this lambda does not share a running state.
        SubmitCoroutine submitCoroutine = (SubmitCoroutine) create(scope, continuation);
        Unit unit = Unit.INSTANCE;
        submitCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(result);
        LocationPoint c = state;
        Long l = new Long(id);
        List list = LocationSharingKt.distanceScales;
        // Read when the body runs, not when the coroutine was created, so the callback sees the
        // latest value; a null value throws at unboxing before flow is called.
        Boolean bool = (Boolean) enabledState.getValue();
        bool.booleanValue();
        flow.invoke(c, l, bool);
        return Unit.INSTANCE;
    }
}
