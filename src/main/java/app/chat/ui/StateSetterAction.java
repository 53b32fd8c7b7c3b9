/*
 * Stores the captured LocalNote into state when invoked; both branches do the same write, so
 * caseIndex has no effect on the result.
 */
package app.chat.ui;

import app.tasks.LocalNote;

public final class StateSetterAction implements kotlin.jvm.functions.Function0 {
    /**
     * Written as given, so a null here sets the state to null.
     */
    public final LocalNote value;
    public final androidx.compose.runtime.MutableState state;
    public final int caseIndex;

    public StateSetterAction(LocalNote value, androidx.compose.runtime.MutableState state, int i) {
        this.caseIndex = i;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.state.setValue(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
