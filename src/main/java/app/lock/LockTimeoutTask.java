/*
 * Callback that saves a lock timeout in seconds. It writes the value as a decimal string under the
 * key "lock_timeout" in the PinLock's store and then puts the same number into the given int
 * state. Both mode branches do exactly this, so mode does not change the result.
 */
package app.lock;

import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class LockTimeoutTask implements Function0 {
    public final int mode;
    public final PinLock owner;
    public final int timeoutSeconds;
    public final MutableIntState lockStore;

    public LockTimeoutTask(PinLock pinLock, int timeoutSeconds, MutableIntState lockStore, int mode) {
        this.mode = mode;
        this.owner = pinLock;
        this.timeoutSeconds = timeoutSeconds;
        this.lockStore = lockStore;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                PinLock pinLock = this.owner;
                pinLock.getClass();
                int seconds = this.timeoutSeconds;
                String value = String.valueOf(seconds);
                // Stored as text, e.g. a timeout of 30 is written as "30".
                pinLock.getStore().putStringKv("lock_timeout", value);
                // The state is set only after the store write, so if putStringKv throws the state
                // keeps its old value.
                this.lockStore.setIntValue(seconds);
                return Unit.INSTANCE;
            }
            default: {
                PinLock pinLock = this.owner;
                pinLock.getClass();
                int seconds = this.timeoutSeconds;
                String value = String.valueOf(seconds);
                pinLock.getStore().putStringKv("lock_timeout", value);
                this.lockStore.setIntValue(seconds);
                return Unit.INSTANCE;
            }
        }
    }
}
