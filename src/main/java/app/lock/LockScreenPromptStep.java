package app.lock;

import androidx.fragment.app.K_2;

import H0.q_2;

import H0.d_2;

import D6.v_2;

import R6.a_2;

import R6.e_2;

/**
 * Composable lambda that calls LockScreenKt.showUnlockOptions again. All five branches of kind
 * make the identical call with the same activity and action, so kind does not change what is
 * shown.
 */
public final class LockScreenPromptStep implements e_2 {
    public final int kind;
    public final K_2 activity;
    public final a_2 action;
    public final int requestCode;

    public LockScreenPromptStep(K_2 activity, a_2 action, int requestCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        q_2 composer = (q_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // requestCode is passed as the changed flags with bit 0 set, so 6 becomes 7. The
                // incoming changed argument is ignored.
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return v_2.a;
            }
            case 1: {
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return v_2.a;
            }
            case 2: {
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return v_2.a;
            }
            case 3: {
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return v_2.a;
            }
            default: {
                int updatedChanged = d_2.h0(this.requestCode | 1);
                LockScreenKt.showUnlockOptions(this.activity, this.action, composer, updatedChanged);
                return v_2.a;
            }
        }
    }
}
