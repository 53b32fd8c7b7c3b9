package app.chat.ui;

import H0.d0_2;
import R6.a_2;
import D6.v_2;

public final class ExclusiveStateSetter implements a_2 {
    public final int branch;
    public final String value;
    public final d0_2 first;
    public final d0_2 second;

    public ExclusiveStateSetter(String value, d0_2 first, d0_2 second, int branch) {
        this.branch = branch;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object b() {
        // Branch 0 writes value to first and clears second; any other branch does the reverse, so
        // the two never both hold value.
        switch (this.branch) {
            case 0:
                this.first.setValue(this.value);
                this.second.setValue(null);
                return v_2.a;
            default:
                this.first.setValue(null);
                this.second.setValue(this.value);
                return v_2.a;
        }
    }
}
