/*
 * Callback that acts on a PinLock according to kind: kinds 0 and 1 both reset the failure count,
 * and any other kind sets the lock state flow to true, but only while the lock reports itself
 * locked.
 */
package app.lock;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LockActionTask implements Function0 {
    public final int kind;
    public final PinLock owner;

    public LockActionTask(PinLock pinLock, int kind) {
        this.kind = kind;
        this.owner = pinLock;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.resetFailures();
                return Unit.INSTANCE;
            case 1:
                this.owner.resetFailures();
                return Unit.INSTANCE;
            default:
                PinLock pinLock = this.owner;
                // When isLocked is false the flow is left untouched.
                if (pinLock.isLocked()) {
                    Boolean value = Boolean.TRUE;
                    MutableStateFlow lockState = pinLock.getLockState();
                    // Throws NullPointerException here if getLockState returned null, before any
                    // value is set.
                    lockState.getClass();
                    lockState.setValue(value);
                }
                return Unit.INSTANCE;
        }
    }
}
