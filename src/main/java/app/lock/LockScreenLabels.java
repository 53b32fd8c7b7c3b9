package app.lock;

import A6.x3_2;

import H0.q_2;

import R6.e_2;

import D6.v_2;

/**
 * Composable lambda that draws one fixed text label chosen by step. Steps 0 to 9 map to the form
 * and lock labels below. Any other value, negative ones included, shows the unlock instructions.
 */
public final class LockScreenLabels implements e_2 {
    public final int step;

    public LockScreenLabels(int step) {
        this.step = step;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int step = this.step;
        q_2 composer = (q_2) composerArg;
        // Each label is skipped when the composer reports nothing changed.
        switch (step) {
            case 0:
                // A worked example of the flag test. With changed 6 the low bits are 2, so the
                // label is drawn only if composer.E() is false. With changed 5 the low bits are 1,
                // so the label is always drawn.
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    // Every branch passes the same trailing arguments, and only the label text
                    // differs.
                    x3_2.S0("Server IP / host", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 1:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("SSH port", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 2:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 3:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("SSH password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 4:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("Folder on server", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 5:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    // "8+" is display text only. No length is checked here.
                    x3_2.S0("Backup password (8+)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 6:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("Repeat backup password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 7:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    // This label and the two after it belong to the lock options, not to the
                    // server form above.
                    x3_2.S0("Panic PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 8:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("Secret voice is on", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            case 9:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("Turn off app lock?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
            default:
                if ((((Integer) changedArg).intValue() & 3) != 2 || !composer.E()) {
                    x3_2.S0("The lock screen now shows a PIN pad, but no PIN opens it.\n\nTo unlock: hold the 0 key, feel the buzz, say your phrase, let go.\n\nUse \"Test phrase\" until it shows \u2713 a few times in a row.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    break;
                } else {
                    composer.T();
                    break;
                }
        }
        return v_2.a;
    }
}
