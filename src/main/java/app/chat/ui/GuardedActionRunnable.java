package app.chat.ui;

import app.call.CallScreenKt;

/**
 * There are three behaviours. Guarded modes run action only while flag is false. Modes 5–12, 15
 * and 18 clear flag first, then always run action. Modes 23 and 24 run once.
 */
public final class GuardedActionRunnable implements R6.a_2 {
    public final int mode;
    public final R6.a_2 action;
    public final H0.d0_2 flag;

    public GuardedActionRunnable(R6.a_2 callback, H0.d0_2 mutableState, int i) {
        this.mode = i;
        this.action = callback;
        this.flag = mutableState;
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            case 0:
                // flag is only read here and never changed, so action runs on every call made
                // while flag stays false.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 1:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 2:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 3:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 4:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 5:
                // Clearing happens before action runs, so action sees flag as false.
                ChangelogUiKt.setBoolean(this.flag, false);
                this.action.b();
                return D6.v_2.a;
            case 6:
                ChangelogUiKt.setBoolean(this.flag, false);
                this.action.b();
                return D6.v_2.a;
            case 7:
                ChangelogUiKt.setBoolean(this.flag, false);
                this.action.b();
                return D6.v_2.a;
            case 8:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 9:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 10:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 11:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 12:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 13:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 14:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 15:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 16:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 17:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 18:
                this.flag.setValue(Boolean.FALSE);
                this.action.b();
                return D6.v_2.a;
            case 19:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 20:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 21:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
            case 22:
                CallScreenKt.runOnce(this.action, this.flag);
                return D6.v_2.a;
            case 23:
                // flag is set to true before action runs. Any call made during or after action is
                // ignored until something else resets flag. This class never resets it in these
                // modes.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.flag.setValue(Boolean.TRUE);
                    this.action.b();
                }
                return D6.v_2.a;
            case 24:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.flag.setValue(Boolean.TRUE);
                    this.action.b();
                }
                return D6.v_2.a;
            // Any mode above 24, and any negative mode, falls back to the plain guard.
            default:
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    this.action.b();
                }
                return D6.v_2.a;
        }
    }
}
