package app.call;

import a5.O5_2;

import java.util.Map;

public final class EnabledStateUpdater extends J6.i_2 implements R6.e_2 {
    public final H0.Y0_2 stateFlow;
    public final H0.Y0_2 mapFlow;
    public final H0.d0_2 enabledFlow;


    public EnabledStateUpdater(H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3, H6.c_2 continuation) {
        super(2, continuation);
        this.stateFlow = mutableState;
        this.mapFlow = mutableState2;
        this.enabledFlow = mutableState3;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        // The fields are typed H0.Y0_2 but hold the H0.d0_2 values from the constructor, so these
        // casts hold.
        return new EnabledStateUpdater((H0.d0_2) this.stateFlow, (H0.d0_2) this.mapFlow, this.enabledFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnabledStateUpdater mutableStateFlow = (EnabledStateUpdater) create((c7.y) obj, (H6.c_2) obj2);
        D6.v_2 unit = D6.v_2.a;
        mutableStateFlow.invokeSuspend(unit);
        return
                unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = I6.a_2.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // This works as a one-way latch. enabledFlow is set to true when video is on or the map is
        // non-empty, and it is never set back to false here.
        if (CallScreenKt.isVideoOn
                ((H0.d0_2) this.stateFlow) || !((Map) this.mapFlow.getValue()).isEmpty())
            this.enabledFlow.setValue(Boolean.TRUE);
        D6.v_2 unit = D6.v_2.a;
        return unit;
    }
}
