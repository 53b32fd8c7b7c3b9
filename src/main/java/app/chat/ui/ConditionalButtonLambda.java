package app.chat.ui;

import app.crypto.OpenedMessage;

public final class ConditionalButtonLambda implements R6.e_2 {
    public final R6.a_2 action;
    public final boolean enabled;
    public final H0.d0_2 flagState;
    public final String label;
    public final H0.d0_2 textState;
    public final H0.d0_2 valueState;

    /**
     * valueState must hold an OpenedMessage or null, and textState a String, since invoke casts
     * both.
     */
    public ConditionalButtonLambda(boolean z, String str, R6.a_2 action, H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3) {
        this.enabled = z;
        this.label = str;
        this.action = action;
        this.valueState = mutableState;
        this.textState = mutableState2;
        this.flagState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
            composer.T();
        } else {
            H0.d0_2 mutableState = this.valueState;
            // With an opened message present, or with enabled false, the plain action is shown
            // with its third argument fixed at false.
            if (((OpenedMessage) mutableState.getValue()) != null || !this.enabled) {
                composer.Z(1297107049);
                E0.P0_2.i(this.action, null, false, null, null, null, null, null, null, CallAuthScreensKt.defaultActionContent, composer, 805306368, 510);
                composer.r(false);
            } else {
                composer.Z(1297104326);
                String str = this.label;
                // ValueSync is rebuilt only when label or enabled changes; the three states are
                // passed in but never compared.
                boolean zChanged = composer.h(str) | composer.i(this.enabled);
                Object objRememberedValue = composer.O();
                H0.d0_2 mutableState2 = this.textState;
                if (zChanged || objRememberedValue == H0.m_2.a) {
                    objRememberedValue = new ValueSync(str, mutableState2, mutableState, this.flagState, this.enabled);
                    composer.j0(objRememberedValue);
                }
                // The third argument is the negation of Z6.h_2.B applied to the current text.
                E0.P0_2.i((R6.a_2) objRememberedValue, null, !Z6.h_2.B((String) mutableState2.getValue()), null, null, null, null, null, null, CallAuthScreensKt.submitContent, composer, 805306368, 506);
                composer.r(false);
            }
        }
        return D6.v_2.a;
    }
}
