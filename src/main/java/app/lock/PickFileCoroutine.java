package app.lock;

import H0.i0_2;

import a5.O5_2;

import app.coroutine.y;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

import D6.v_2;

/**
 * Coroutine that opens the file picker, but only when lockStore.j() is positive.
 */
public final class PickFileCoroutine extends i_2 implements e_2 {
    public final d.i_2 picker;
    public final i0_2 lockStore;

    public PickFileCoroutine(d.i_2 picker, i0_2 lockStore, c_2 continuation) {
        super(2, continuation);
        this.picker = picker;
        this.lockStore = lockStore;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new PickFileCoroutine(this.picker, this.lockStore, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PickFileCoroutine pickFileCoroutine = (PickFileCoroutine) create((y) scope, (c_2) continuation);
        v_2 unit = v_2.a;
        pickFileCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        // Zero or a negative value leaves the picker closed, and the coroutine still completes
        // normally.
        if (this.lockStore.j() > 0) {
            this.picker.a(new String[]{"*/*"});
        }
        return v_2.a;
    }
}
