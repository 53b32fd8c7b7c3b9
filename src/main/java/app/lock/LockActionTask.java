package app.lock;

import f7.S_2;

import R6.a_2;

import D6.v_2;

/**
 * Callback for PinLock. Kinds 0 and 1 both reset failures.
 */
public final class LockActionTask implements a_2 {
    public final int kind;
    public final PinLock owner;

    public LockActionTask(PinLock pinLock, int kind) {
        this.kind = kind;
        this.owner = pinLock;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                this.owner.resetFailures();
                return v_2.a;
            case 1:
                this.owner.resetFailures();
                return v_2.a;
            default:
                PinLock pinLock = this.owner;
                // Any other kind sets lockState to true, but only while the lock reports locked.
                // Otherwise lockState is left untouched.
                if (pinLock.isLocked()) {
                    Boolean value = Boolean.TRUE;
                    S_2 lockState = pinLock.lockState;
                    lockState.getClass();
                    lockState.j(null, value);
                }
                return v_2.a;
        }
    }
}
