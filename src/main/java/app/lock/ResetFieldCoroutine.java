package app.lock;

import H0.d0_2;

import a5.O5_2;

import app.coroutine.y;

import D6.v_2;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

/**
 * Coroutine that empties the text held by state whenever the captured text is non-null.
 */
public final class ResetFieldCoroutine extends i_2 implements e_2 {
    public final String text;
    public final d0_2 state;

    public ResetFieldCoroutine(String text, d0_2 state, c_2 continuation) {
        super(2, continuation);
        this.text = text;
        this.state = state;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new ResetFieldCoroutine(this.text, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetFieldCoroutine resetFieldCoroutine = (ResetFieldCoroutine) create((y) scope, (c_2) continuation);
        v_2 unit = v_2.a;
        resetFieldCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        // The check is on the captured text, not on the current value of state. A null text leaves
        // state untouched.
        if (this.text != null) {
            this.state.setValue("");
        }
        return v_2.a;
    }
}
