package app.chat.ui;

import app.tasks.AccountManager;

public final class PortInputLambda implements R6.e_2 {
    public final d.i_2 callback;
    public final String hint;
    public final H0.d0_2 portState;
    public final H0.d0_2 flagState;
    public final H0.d0_2 textState;
    public final H0.d0_2 actionState;
    public final H0.d0_2 state;
    public final HapticFeedbackHelper owner;
    public final AccountManager settings;
    public final String title;
    public final int[] ranges;

    /**
     * The constructor's argument order differs from the field order; state is the second argument,
     * portState the third.
     */
    public PortInputLambda(HapticFeedbackHelper layerManager, H0.d0_2 state, H0.d0_2 mutableState, H0.d0_2 mutableState2, H0.d0_2 mutableState3, H0.d0_2 mutableState4, d.i_2 launcher, String str, String str2, AccountManager appStateManager, int[] iArr) {
        this.state = state;
        this.owner = layerManager;
        this.settings = appStateManager;
        this.title = str;
        this.ranges = iArr;
        this.callback = launcher;
        this.hint = str2;
        this.portState = mutableState;
        this.flagState = mutableState2;
        this.textState = mutableState3;
        this.actionState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.E()) {
            composer.T();
        } else {
            H0.d0_2 mutableState = this.state;
            // Seven inputs are compared; portState, flagState, textState and actionState are only
            // passed to ActionRunner, so changing them alone reuses the old runner.
            boolean zChanged = composer.h(mutableState);
            HapticFeedbackHelper layerManager = this.owner;
            boolean zChanged2 = zChanged | composer.j(layerManager);
            AccountManager appStateManager = this.settings;
            boolean zChanged3 = zChanged2 | composer.j(appStateManager);
            String str = this.title;
            boolean zChanged4 = zChanged3 | composer.h(str);
            int[] iArr = this.ranges;
            boolean zChanged5 = zChanged4 | composer.j(iArr);
            d.i_2 launcher = this.callback;
            boolean zChanged6 = zChanged5 | composer.j(launcher);
            String str2 = this.hint;
            boolean zChanged7 = zChanged6 | composer.h(str2);
            Object objRememberedValue = composer.O();
            H0.d0_2 mutableState2 = this.portState;
            if (zChanged7 || objRememberedValue == H0.m_2.a) {
                objRememberedValue = new ActionRunner(layerManager, mutableState2, this.flagState, this.textState, mutableState, this.actionState, launcher, str2, str, appStateManager, iArr);
                composer.j0(objRememberedValue);
            }
            // Enabled only for a whole number from 1 to 300
            Number number = Z6.o_2.m((String) mutableState2.getValue());
            boolean enabled = false;
            // A null result keeps the button disabled. With intValue, "300" enables it while "0"
            // and "301" do not.
            if (number != null) {
                int intValue = number.intValue();
                if (1 <= intValue && intValue < 301) {
                    enabled = true;
                }
            }
            E0.P0_2.i((R6.a_2) objRememberedValue, null, enabled, null, null, null, null, null, null, CallAuthScreensKt.iconTintColor, composer, 805306368, 506);
        }
        return D6.v_2.a;
    }
}
