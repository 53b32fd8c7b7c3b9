/*
 * Coroutine body that resets a text state to the empty string whenever the captured text is
 * non-null and leaves it alone when the text is null. invoke builds a new instance through create
 * and runs its body right away, returning Unit.
 */
package app.lock;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ResetFieldCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final MutableState state;

    public ResetFieldCoroutine(String text, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.text = text;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetFieldCoroutine(this.text, this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ResetFieldCoroutine resetFieldCoroutine = (ResetFieldCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resetFieldCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only null skips the reset; e.g. text "abc" and text "" both set the state to "".
        if (this.text != null) {
            this.state.setValue("");
        }
        return Unit.INSTANCE;
    }
}
