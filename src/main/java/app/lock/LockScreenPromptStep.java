/*
 * Recompose callback that re-invokes LockScreenKt.showUnlockOptions with the captured activity and
 * action, using changed flags rebuilt from the stored request code. The kind switch has five
 * branches that all make the same call, so kinds 0 to 3 and any other value produce identical
 * results. The stored int drives the flags, while the incoming changed argument is unboxed and
 * otherwise ignored.
 */
package app.lock;

import androidx.fragment.app.FragmentActivity;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class LockScreenPromptStep implements Function2 {
    public final int kind;
    public final FragmentActivity activity;
    /**
     * Handed unchanged to showUnlockOptions; this class never calls it itself.
     */
    public final Function0 action;
    /**
     * Used only as the base for the changed flags passed on to showUnlockOptions.
     */
    public final int requestCode;

    public LockScreenPromptStep(FragmentActivity activity, Function0 action, int requestCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // OR-ing in 1 sets the lowest flag bit before updateChangedFlags; e.g. a stored 0
                // becomes 1 and a stored 4 becomes 5.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 1: {
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 2: {
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            case 3: {
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
