package app.chat.ui;

import continuation.ResumeHandle;
import core.UnitValue;
import dispatch.BoundScope;
import functions.Callback2;
import intrinsics.SuspendState;
import lambdas.SuspendBlock;
import scope.TaskScope;
import state.MutableValue;
import strings.StringUtils;
import util.ResultUtils;

/**
 * Suspend block that starts checkAndSave only when the captured text is not blank.
 */
public final class CheckAndSaveCoroutine extends SuspendBlock implements Callback2 {

    public final String text;
    public final TaskScope scope;
    public final MutableValue inputState;
    public final MutableValue loadingState;
    public final MutableValue errorState;
    public final MutableValue resultState;

    public CheckAndSaveCoroutine(String str, BoundScope boundScope, MutableValue mutableValue, MutableValue mutableValue2,
            MutableValue mutableValue3, MutableValue mutableValue4, ResumeHandle continuation) {
        super(2, continuation);
        this.text = str;
        this.scope = boundScope;
        this.inputState = mutableValue;
        this.loadingState = mutableValue2;
        this.errorState = mutableValue3;
        this.resultState = mutableValue4;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        MutableValue loading = this.loadingState;
        // The scope field is declared as TaskScope but is always set from a BoundScope in the
        // constructor, so this cast holds.
        BoundScope boundScope = (BoundScope) this.scope;
        return new CheckAndSaveCoroutine(this.text, boundScope, this.inputState, loading, this.errorState, this.resultState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CheckAndSaveCoroutine coroutine = (CheckAndSaveCoroutine) create((TaskScope) obj, (ResumeHandle) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        // Runs at once. The block does not suspend, so the unit value is returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Blank text, meaning empty or whitespace only, skips the save and leaves the loading,
        // error and result states untouched.
        if (!StringUtils.isBlank(this.text)) {
            MutableValue result = this.resultState;
            AccountManagerUiKt.checkAndSave((BoundScope) this.scope, this.inputState, this.loadingState, this.errorState, result);
        }
        return UnitValue.INSTANCE;
    }
}
