/*
 * Recompose callback that re-invokes LockScreenKt.lockGate for the captured activity, with changed
 * flags rebuilt from the stored int. Both branches of the kind switch make the same call, so kind
 * does not change the outcome.
 */
package app.lock;

import androidx.fragment.app.FragmentActivity;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LockScreenComposable implements Function2 {
    public final int kind;
    public final FragmentActivity activity;
    public final int requestCode;

    public LockScreenComposable(FragmentActivity activity, int requestCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The incoming changed argument is unboxed but not used; only the stored value feeds the
        // flags.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // OR-ing in 1 sets the lowest changed bit before updateChangedFlags; e.g. a stored
                // 6 becomes 7.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.lockGate(this.activity, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.requestCode | 1);
                LockScreenKt.lockGate(this.activity, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
