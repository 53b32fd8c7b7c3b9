/*
 * Coroutine body that calls performLongPress on the captured HapticFeedbackHelper when the
 * captured pin hint is non-null, then ends with Unit without suspending. invoke builds a fresh
 * instance through create, which copies both fields, and runs its body directly.
 */
package app.lock;

import kotlin.ResultKt;

import app.chat.ui.HapticFeedbackHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ClearPendingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String pinHint;
    public final HapticFeedbackHelper editor;

    public ClearPendingCoroutine(String pinHint, HapticFeedbackHelper editor, Continuation continuation) {
        super(2, continuation);
        this.pinHint = pinHint;
        this.editor = editor;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the hint and helper carry over to the new
        // continuation.
        return new ClearPendingCoroutine(this.pinHint, this.editor, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearPendingCoroutine clearPendingCoroutine = (ClearPendingCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        clearPendingCoroutine.invokeSuspend(unit);
        // invoke reports Unit whatever the body returns.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only null suppresses the feedback; any non-null hint, even an empty one, triggers it.
        if (this.pinHint != null) {
            this.editor.performLongPress();
        }
        return Unit.INSTANCE;
    }
}
