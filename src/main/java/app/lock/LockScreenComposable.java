package app.lock;

import androidx.fragment.app.K_2;

import H0.q_2;

import H0.d_2;

import D6.v_2;

import R6.e_2;

/**
 * Composable lambda that calls LockScreenKt.lockGate again. Both branches make the identical call,
 * so kind has no effect.
 */
public final class LockScreenComposable implements e_2 {
    public final int kind;
    public final K_2 activity;
    public final int requestCode;

    public LockScreenComposable(K_2 activity, int requestCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // requestCode is passed as the changed flags with bit 0 set, so 0 becomes 1. The
                // incoming changed value is ignored.
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.lockGate(this.activity, composer, updatedChanged);
                return v_2.a;
            }
            default: {
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.lockGate(this.activity, composer, updatedChanged);
                return v_2.a;
            }
        }
    }
}
