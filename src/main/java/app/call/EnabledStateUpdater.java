/*
 * One-shot coroutine body that switches enabledFlow on when CallScreenKt.isVideoOn is true for the
 * first state or the Map held by the second state has any entry. It only ever writes true, so an
 * earlier true is never cleared here, and it finishes without suspending.
 */
package app.call;

import kotlin.ResultKt;

import java.util.Map;

public final class EnabledStateUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.State stateFlow;
    public final androidx.compose.runtime.State mapFlow;
    public final androidx.compose.runtime.MutableState enabledFlow;


    /**
     * The three MutableStates are kept in order; the first two are stored under the State type and
     * cast back in create and invokeSuspend.
     */
    public EnabledStateUpdater(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.stateFlow = mutableState;
        this.mapFlow = mutableState2;
        this.enabledFlow = mutableState3;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The fields are typed androidx.compose.runtime.State but hold the androidx.compose.runtime.MutableState values from the constructor, so these
        // casts hold.
        return new EnabledStateUpdater((androidx.compose.runtime.MutableState) this.stateFlow, (androidx.compose.runtime.MutableState) this.mapFlow, this.enabledFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnabledStateUpdater mutableStateFlow = (EnabledStateUpdater) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke returns Unit whatever invokeSuspend returns.
        mutableStateFlow.invokeSuspend(unit);
        return
                unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // For example, isVideoOn false and an empty map leave enabledFlow as it was, while a map
        // holding one entry sets it true. A null map value throws here.
        if (CallScreenKt.isVideoOn
                ((androidx.compose.runtime.MutableState) this.stateFlow) || !((Map) this.mapFlow.getValue()).isEmpty())
            this.enabledFlow.setValue(Boolean.TRUE);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
