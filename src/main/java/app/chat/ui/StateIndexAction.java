/*
 * Writes a fixed index into state when invoked, chosen by caseIndex: 0, 3, 4 and 6 write 0; 1, 5
 * and 7 write 1; 2 writes 2.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateIndexAction implements Function0 {
    public final MutableIntState state;
    /**
     * Several values produce the same write, so the index written is not the same as caseIndex.
     */
    public final int caseIndex;

    public StateIndexAction(MutableIntState intState, int i) {
        this.caseIndex = i;
        this.state = intState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.state.setIntValue(0);
                return Unit.INSTANCE;
            case 1:
                this.state.setIntValue(1);
                return Unit.INSTANCE;
            case 2:
                this.state.setIntValue(2);
                return Unit.INSTANCE;
            case 3:
                this.state.setIntValue(0);
                return Unit.INSTANCE;
            case 4:
                this.state.setIntValue(0);
                return Unit.INSTANCE;
            case 5:
                this.state.setIntValue(1);
                return Unit.INSTANCE;
            case 6:
                this.state.setIntValue(0);
                return Unit.INSTANCE;
            case 7:
                this.state.setIntValue(1);
                return Unit.INSTANCE;
            // Any caseIndex other than 0 to 7, including negative values, writes 2, so an instance
            // built with 8 behaves like one built with 2.
            default:
                this.state.setIntValue(2);
                return Unit.INSTANCE;
        }
    }
}
