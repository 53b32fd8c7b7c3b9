package app.chat.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class CallControlState {
    public final MutableState<Boolean> mutedState;
    public final MutableState<Boolean> busyState;
    public final MutableState<Boolean> activeState;

    /**
     * Muted and busy start false; active starts null, which SessionCloser treats differently from
     * false.
     */
    public CallControlState() {
        Boolean initialFlag = Boolean.FALSE;
        this.mutedState = SnapshotStateKt.mutableStateOf(initialFlag, SnapshotStateKt.structuralEqualityPolicy());
        this.busyState = SnapshotStateKt.mutableStateOf(initialFlag, SnapshotStateKt.structuralEqualityPolicy());
        this.activeState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final boolean isMuted() {
        // Unboxes directly, so mutedState must never hold null.
        return ((Boolean) this.mutedState.getValue()).booleanValue();
    }

    public final void setActive(Boolean active) {
        this.activeState.setValue(active);
    }
}
