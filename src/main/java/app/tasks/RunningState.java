/*
 * Value object for a task in progress, holding a code and a progress figure, with field-by-field
 * equality.
 */
package app.tasks;

public final class RunningState implements TaskState {
    public final int code;
    public final float progress;

    /**
     * Note the argument order: progress comes first, then code.
     */
    public RunningState(float progress, int code) {
        this.code = code;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RunningState)) {
            return false;
        }
        RunningState runningState = (RunningState) obj;
        int i = runningState.code;
        // Float.compare makes NaN equal NaN and treats 0.0 and -0.0 as different, which matches
        // Float.hashCode below.
        return this.code == i && Float.compare(this.progress, runningState.progress) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.progress) + (Integer.hashCode(this.code) * 31);
    }

    @Override
    public final String toString() {
        return "Running(code=" + this.code + ", progress=" + this.progress + ")";
    }
}
