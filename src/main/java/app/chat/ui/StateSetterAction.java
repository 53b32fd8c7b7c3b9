package app.chat.ui;

import app.tasks.LocalNote;

/**
 * Both branches store the same value into state, so caseIndex has no effect on behaviour.
 */
public final class StateSetterAction implements R6.a_2 {
    public final LocalNote value;
    public final H0.d0_2 state;
    public final int caseIndex;

    public StateSetterAction(LocalNote value, H0.d0_2 state, int i) {
        this.caseIndex = i;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object b() {
        switch (this.caseIndex) {
            case 0:
                this.state.setValue(this.value);
                return D6.v_2.a;
            default:
                this.state.setValue(this.value);
                return D6.v_2.a;
        }
    }
}
