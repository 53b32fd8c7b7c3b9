package app.lock;

import a5.O5_2;

import app.chat.ui.HapticFeedbackHelper;

import app.coroutine.y;

import D6.v_2;

import H6.c_2;

import I6.a_2;

import J6.i_2;

import R6.e_2;

/**
 * Coroutine that triggers a long-press haptic on editor only when pinHint is non-null.
 */
public final class ClearPendingCoroutine extends i_2 implements e_2 {
    public final String pinHint;
    public final HapticFeedbackHelper editor;

    public ClearPendingCoroutine(String pinHint, HapticFeedbackHelper editor, c_2 continuation) {
        super(2, continuation);
        this.pinHint = pinHint;
        this.editor = editor;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new ClearPendingCoroutine(this.pinHint, this.editor, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearPendingCoroutine clearPendingCoroutine = (ClearPendingCoroutine) create((y) scope, (c_2) continuation);
        v_2 unit = v_2.a;
        clearPendingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        O5_2.b(result);
        // A null hint skips the haptic, and the coroutine still completes normally without
        // touching editor.
        if (this.pinHint != null) {
            this.editor.performLongPress();
        }
        return v_2.a;
    }
}
