package app.chat.ui;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ExclusiveStateSetter implements Function0 {
    public final int branch;
    public final String value;
    public final MutableState first;
    public final MutableState second;

    public ExclusiveStateSetter(String value, MutableState first, MutableState second, int branch) {
        this.branch = branch;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Branch 0 writes value to first and clears second; any other branch does the reverse, so
        // the two never both hold value.
        switch (this.branch) {
            case 0:
                this.first.setValue(this.value);
                this.second.setValue(null);
                return Unit.INSTANCE;
            default:
                this.first.setValue(null);
                this.second.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
