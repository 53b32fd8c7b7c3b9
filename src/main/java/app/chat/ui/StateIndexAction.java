package app.chat.ui;

/**
 * Writes a fixed index per case. Cases 0, 3, 4 and 6 write 0, and cases 1, 5 and 7 write 1. Case 2
 * and default, which covers 8 and out-of-range values, write 2.
 */
public final class StateIndexAction implements R6.a_2 {
    public final H0.i0_2 state;
    public final int caseIndex;

    public StateIndexAction(H0.i0_2 intState, int i) {
        this.caseIndex = i;
        this.state = intState;
    }

    @Override
    public final Object b() {
        switch (this.caseIndex) {
            case 0:
                this.state.k(0);
                return D6.v_2.a;
            case 1:
                this.state.k(1);
                return D6.v_2.a;
            case 2:
                this.state.k(2);
                return D6.v_2.a;
            case 3:
                this.state.k(0);
                return D6.v_2.a;
            case 4:
                this.state.k(0);
                return D6.v_2.a;
            case 5:
                this.state.k(1);
                return D6.v_2.a;
            case 6:
                this.state.k(0);
                return D6.v_2.a;
            case 7:
                this.state.k(1);
                return D6.v_2.a;
            default:
                this.state.k(2);
                return D6.v_2.a;
        }
    }
}
