package app.lock;

import com.evdezo.chat.App;

import app.backup.AppAccessor;

import a5.O5_2;

import H0.d0_2;

import R6.a_2;

import D6.v_2;

/**
 * Callback that resets lock data on PinLock. Kind 0 removes the lock_ppin and lock_psalt rows, and
 * any other kind switches the method to bio.
 */
public final class ResetLockAction implements a_2 {
    public final int kind;
    public final PinLock owner;
    public final d0_2 state;

    public ResetLockAction(PinLock pinLock, d0_2 state, int kind) {
        this.kind = kind;
        this.owner = pinLock;
        this.state = state;
    }

    @Override
    public final Object b() {
        v_2 unit = v_2.a;
        d0_2 state = this.state;
        PinLock pinLock = this.owner;
        switch (this.kind) {
            case 0:
                String[] noArgs = new String[0];
                // The empty argument array matches a selection with no placeholders.
                pinLock.store.getWritableDatabase_2().delete("kv", "k IN ('lock_ppin','lock_psalt')", noArgs);
                try {
                    App app = App.instance;
                    // Removing fallback_bak is best-effort. Any failure is swallowed, so state is
                    // still set to false.
                    AppAccessor.getCallBridge().remove("fallback_bak");
                } catch (Throwable error) {
                    O5_2.a(error);
                }
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                pinLock.clearStoredLock();
                pinLock.store.put("lock_method", "bio");
                // state is refreshed from getLockMethod only after clearStoredLock and the put
                // have both run.
                state.setValue(pinLock.getLockMethod());
                return unit;
        }
    }
}
