package app.chat.ui;

import D6.v_2;
import H0.d0_2;
import H6.c_2;
import I6.a_2;
import J6.i_2;
import R.C_2;
import R6.e_2;
import a5.O5_2;
import app.coroutine.y;

public final class SessionCloser extends i_2 implements e_2 {
    public final CallControlState callState;
    public final d0_2 capturerHolder;

    public SessionCloser(CallControlState callControlState, d0_2 capturerHolder, c_2 continuation) {
        super(2, continuation);
        this.callState = callControlState;
        this.capturerHolder = capturerHolder;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new SessionCloser(this.callState, this.capturerHolder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SessionCloser sessionCloser = (SessionCloser) create((y) scope, (c_2) continuation);
        v_2 unit = v_2.a;
        // Runs the body once with Unit and returns Unit, never the suspension marker; the body has
        // no suspension point.
        sessionCloser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        // Any non-null activeState, true or false, triggers the close. With activeState null or no
        // capturer held, nothing happens.
        if (this.callState.activeState.getValue() != null) {
            C_2 capturer = (C_2) this.capturerHolder.getValue();
            if (capturer != null) {
                capturer.close();
            }
        }
        return v_2.a;
    }
}
