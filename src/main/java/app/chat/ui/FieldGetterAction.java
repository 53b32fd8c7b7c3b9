/*
 * Gives back the captured RunningState's progress field each time it is invoked, read at call
 * time, so it always reflects the current value; both branches return the same field.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function0;
import app.tasks.RunningState;

public final class FieldGetterAction implements Function0 {
    public final int caseIndex;
    public final RunningState source;

    public FieldGetterAction(RunningState runningState, int i) {
        this.caseIndex = i;
        this.source = runningState;
    }

    @Override
    public final Object invoke() {
        // caseIndex makes no difference here, since 0 and all other values read progress.
        switch (this.caseIndex) {
            case 0:
                return this.source.progress;
            default:
                return this.source.progress;
        }
    }
}
