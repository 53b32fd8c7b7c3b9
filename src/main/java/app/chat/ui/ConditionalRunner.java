package app.chat.ui;

import app.coroutine.Scope;
import coroutines.Task;
import core.UnitValue;

/**
 * Requests focus on onDone when readFlag returns true for flag. Otherwise it does nothing.
 */
public final class ConditionalRunner extends blocks.SuspendBlock implements functions.Callback2 {

    public Object L$0;
    public final focus.FocusTarget onDone;
    public final runtime.MutableValue flag;

    public ConditionalRunner(runtime.MutableValue mutableState, focus.FocusTarget target, Task continuation) {
        super(2, continuation);
        this.flag = mutableState;
        this.onDone = target;
    }

    @Override
    public final Task create(Object scope, Task continuation) {
        ConditionalRunner conditionalRunner = new ConditionalRunner(this.flag, this.onDone, continuation);
        conditionalRunner.L$0 = scope;
        return conditionalRunner;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        ConditionalRunner conditionalRunner = (ConditionalRunner) create((Scope) scopeArg, (Task) continuationArg);
        UnitValue unit = UnitValue.INSTANCE;
        // invokeSuspend has no suspension point, so it runs to the end here and its result is
        // dropped.
        conditionalRunner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        markers.SuspendMarker coroutineSingletons = markers.SuspendMarker.COROUTINE_SUSPENDED;
        common.Results.throwIfFailure(result);
        if (ChangelogUiKt.readFlag(this.flag)) {
            focus.FocusTarget target = this.onDone;
            // Any exception from request is caught and discarded, so a failed focus request never
            // escapes this block.
            try {
                target.request();
            } catch (Throwable th) {
                common.Results.failureOf(th);
            }
        }
        return UnitValue.INSTANCE;
    }
}
