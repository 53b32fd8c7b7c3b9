package app.lock;

import a5.O5_2;

import android.content.Context;

import app.coroutine.y;

import D6.v_2;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

public final class ClearLockCoroutine extends i_2 implements e_2 {
    public final String keyName;
    public final Context context;

    /**
     * The parameter order here is continuation, context, keyName. The other coroutines in this
     * package take the continuation last.
     */
    public ClearLockCoroutine(c_2 continuation, Context context, String keyName) {
        super(2, continuation);
        this.keyName = keyName;
        this.context = context;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        String keyName = this.keyName;
        return new ClearLockCoroutine(continuation, this.context, keyName);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearLockCoroutine clearLockCoroutine = (ClearLockCoroutine) create((y) scope, (c_2) continuation);
        v_2 unit = v_2.a;
        clearLockCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        // The permission result is dropped, so the body completes the same way whether permission
        // is held or not.
        LockScreenKt.hasRecordPermission(this.context);
        return v_2.a;
    }
}
