package app.chat.ui;

import continuation.ResumeHandle;
import core.UnitValue;
import functions.Callback2;
import intrinsics.SuspendState;
import lambdas.SuspendBlock;
import scope.TaskScope;
import state.MutableValue;
import util.ResultUtils;

/**
 * Suspend block that sets the held state to true when it runs.
 */
public final class SetTrueCoroutine extends SuspendBlock implements Callback2 {

    public final MutableValue state;

    public SetTrueCoroutine(MutableValue mutableValue, ResumeHandle continuation) {
        super(2, continuation);
        this.state = mutableValue;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        return new SetTrueCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs it at once. The block never
        // suspends, so the unit value is returned.
        SetTrueCoroutine coroutine = (SetTrueCoroutine) create((TaskScope) obj, (ResumeHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // A failure carried by the resume value is raised here, before the state is written.
        ResultUtils.throwOnFailure(obj);
        Boolean bool = Boolean.TRUE;
        this.state.setValue(bool);
        return UnitValue.INSTANCE;
    }
}
