package app.chat.ui;

import functions.Callback;
import app.tasks.RunningState;

public final class FieldGetterAction implements Callback {
    public final int caseIndex;
    public final RunningState source;

    public FieldGetterAction(RunningState runningState, int i) {
        this.caseIndex = i;
        this.source = runningState;
    }

    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 0:
                return this.source.progress;
            default:
                return this.source.progress;
        }
    }
}
