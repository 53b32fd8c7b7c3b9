/*
 * Runs a coroutine body that sets the bound state to true. It never suspends, so invoke finishes
 * the whole body in one call and returns Unit.
 */
package app.chat.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;

public final class SetTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MutableState state;

    public SetTrueCoroutine(MutableState mutableValue, Continuation continuation) {
        super(2, continuation);
        // The state that receives true; the same state is handed to every copy that create builds.
        this.state = mutableValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Keeps the same state and binds only the new continuation; the first argument is ignored.
        return new SetTrueCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetTrueCoroutine coroutine = (SetTrueCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume, so the state is not set after an error.
        ResultKt.throwOnFailure(obj);
        Boolean bool = Boolean.TRUE;
        // Writes Boolean.TRUE; if the state is already true, the value is simply written again.
        this.state.setValue(bool);
        return Unit.INSTANCE;
    }
}
