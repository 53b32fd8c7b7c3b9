package app.chat.ui;

import H0.d_2;
import H0.X_2;
import H0.l0_2;

public final class CallControlState {
    public final l0_2 mutedState;
    public final l0_2 busyState;
    public final l0_2 activeState;

    /**
     * Muted and busy start false; active starts null, which SessionCloser treats differently from
     * false.
     */
    public CallControlState() {
        Boolean initialFlag = Boolean.FALSE;
        this.mutedState = d_2.S(initialFlag, X_2.Z);
        this.busyState = d_2.S(initialFlag, X_2.Z);
        this.activeState = d_2.S(null, X_2.Z);
    }

    public final boolean isMuted() {
        // Unboxes directly, so mutedState must never hold null.
        return ((Boolean) this.mutedState.getValue()).booleanValue();
    }

    public final void setActive(Boolean active) {
        this.activeState.setValue(active);
    }
}
