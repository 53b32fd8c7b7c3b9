package app.lock;

import R6.a_2;

import R6.e_2;

import H0.q_2;

import H0.d_2;

import D6.v_2;

/**
 * Composable lambda that calls LockScreenKt.settingRow again with the captured arguments. The
 * incoming changed value is ignored.
 */
public final class LockSetupStep implements e_2 {
    public final String label;
    public final String hint;
    public final boolean enabled;
    public final boolean secure;
    public final a_2 onDone;
    public final int changed;
    public final int mask;

    public LockSetupStep(String label, String hint, boolean enabled, boolean secure, a_2 onDone, int changed, int mask) {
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
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 of the captured flags before d_2.h0 is applied, so 4 becomes 5.
        int updatedChanged = d_2.h0(this.changed | 1);
        LockScreenKt.settingRow(this.label, this.hint, this.enabled, this.secure, this.onDone, composer, updatedChanged, this.mask);
        return v_2.a;
    }
}
