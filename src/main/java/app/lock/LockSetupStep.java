/*
 * Recompose callback that re-runs LockScreenKt.settingRow with the captured label, hint, two
 * boolean flags and done callback. The stored changed value is combined with 1 and passed through
 * updateChangedFlags, while mask reaches settingRow as given.
 */
package app.lock;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class LockSetupStep implements Function2 {
    public final String label;
    public final String hint;
    public final boolean enabled;
    public final boolean secure;
    public final Function0 onDone;
    public final int changed;
    public final int mask;

    public LockSetupStep(String label, String hint, boolean enabled, boolean secure, Function0 onDone, int changed, int mask) {
        this.label = label;
        this.hint = hint;
        this.enabled = enabled;
        this.secure = secure;
        this.onDone = onDone;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the stored value matters here; e.g. a stored 2 becomes 3 before the update,
        // whatever changedArg held.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        LockScreenKt.settingRow(this.label, this.hint, this.enabled, this.secure, this.onDone, composer, updatedChanged, this.mask);
        return Unit.INSTANCE;
    }
}
