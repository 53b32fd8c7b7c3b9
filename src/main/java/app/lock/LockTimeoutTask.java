package app.lock;

import D6.v_2;

import H0.i0_2;

import R6.a_2;

/**
 * Callback that saves a lock timeout in seconds. Mode does not change the result, because both
 * branches do the same work.
 */
public final class LockTimeoutTask implements a_2 {
    public final int mode;
    public final PinLock owner;
    public final int timeoutSeconds;
    public final i0_2 lockStore;

    public LockTimeoutTask(PinLock pinLock, int timeoutSeconds, i0_2 lockStore, int mode) {
        this.mode = mode;
        this.owner = pinLock;
        this.timeoutSeconds = timeoutSeconds;
        this.lockStore = lockStore;
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            case 0: {
                PinLock pinLock = this.owner;
                // Dereferencing the owner here makes a null owner fail before anything is written.
                pinLock.getClass();
                int seconds = this.timeoutSeconds;
                String value = String.valueOf(seconds);
                // The timeout is stored as decimal text, so 300 becomes "300". The stored text is
                // written before lockStore receives the same int.
                pinLock.store.put("lock_timeout", value);
                this.lockStore.k(seconds);
                return v_2.a;
            }
            default: {
                PinLock pinLock = this.owner;
                pinLock.getClass();
                int seconds = this.timeoutSeconds;
                String value = String.valueOf(seconds);
                pinLock.store.put("lock_timeout", value);
                this.lockStore.k(seconds);
                return v_2.a;
            }
        }
    }
}
