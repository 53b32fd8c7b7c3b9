package app.chat.ui;

import D6.v_2;
import H0.d_2;
import H0.q_2;
import R6.a_2;
import R6.e_2;

/**
 * Holds the arguments for one showPasswordDialog call and replays them on invoke. variant does not
 * change the behaviour, because both branches make the same call.
 */
public final class ContentLambda implements e_2 {
    public final boolean firstFlag;
    public final a_2 firstCallback;
    public final int changed;
    public final a_2 secondCallback;
    public final int defaults;
    public final boolean secondFlag;
    public final int variant;

    public ContentLambda(boolean firstFlag, boolean secondFlag, a_2 callback, a_2 callback2, int changed, int defaults, int variant) {
        this.variant = variant;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = callback;
        this.secondCallback = callback2;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                q_2 composer = (q_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before h0; for example, changed 6 becomes 7. The second
                // argument is only cast. A non-Integer throws ClassCastException, and null throws
                // NullPointerException, before the dialog is shown.
                int updatedChanged = d_2.h0(this.changed | 1);
                ButtonComponents.showPasswordDialog(this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, composer, updatedChanged, this.defaults);
                return v_2.a;
            default:
                q_2 composer2 = (q_2) obj;
                ((Integer) obj2).intValue();
                int updatedChanged2 = d_2.h0(this.changed | 1);
                ButtonComponents.showPasswordDialog(this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, composer2, updatedChanged2, this.defaults);
                return v_2.a;
        }
    }
}
