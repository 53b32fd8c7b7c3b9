/*
 * Wraps one deferred state change as a no-argument callback. With a MutableState, invoke writes
 * the boxed value into it; with a SnapshotStateList, invoke removes the element at that index.
 */
package app.chat.ui;

/** Sets an int state (classId 0 and 1) or removes an index from a list (classId 2). */
public final class StateUpdate implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final Object target;
    public final int value;

    /**
     * The ints arrive as value first and classId last, so the third argument picks the branch.
     * Cases 0 and 1 perform the same write.
     */
    public StateUpdate(int i, androidx.compose.runtime.MutableState mutableState, int i2) {
        this.classId = i2;
        this.target = mutableState;
        this.value = i;
    }

    public StateUpdate(int value, androidx.compose.runtime.snapshots.SnapshotStateList list) {
        this.classId = 2;
        this.target = list;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                Integer numValueOf = Integer.valueOf(this.value);
                ((androidx.compose.runtime.MutableState) this.target).setValue(numValueOf);
                return kotlin.Unit.INSTANCE;
            case 1:
                Integer numValueOf2 = Integer.valueOf(this.value);
                ((androidx.compose.runtime.MutableState) this.target).setValue(numValueOf2);
                return kotlin.Unit.INSTANCE;
            // An int argument selects List.remove(int index), not removal by value: 1 on [a, b, c]
            // leaves [a, c]. An index outside the list throws IndexOutOfBoundsException.
            default:
                ((androidx.compose.runtime.snapshots.SnapshotStateList) this.target).remove(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
