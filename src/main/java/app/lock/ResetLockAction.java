/*
 * Callback that clears lock data held through a PinLock's store. Kind 0 deletes the "lock_ppin"
 * and "lock_psalt" rows from the kv table, tries to delete "fallback_bak" from the app database,
 * and sets the state to false. Any other kind clears the stored lock, writes "bio" under
 * "lock_method", and puts the method read back into the state.
 */
package app.lock;

import com.evdezo.chat.App;

import app.backup.AppAccessor;

import kotlin.ResultKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ResetLockAction implements Function0 {
    public final int kind;
    public final PinLock owner;
    public final MutableState state;

    public ResetLockAction(PinLock pinLock, MutableState state, int kind) {
        this.kind = kind;
        this.owner = pinLock;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        PinLock pinLock = this.owner;
        switch (this.kind) {
            case 0:
                String[] noArgs = new String[0];
                // One delete covers both keys; rows that are absent simply count as zero deleted.
                pinLock.getStore().getWritableDatabase().delete("kv", "k IN ('lock_ppin','lock_psalt')", noArgs);
                try {
                    App app = App.instance;
                    AppAccessor.getDatabase().deleteKv("fallback_bak");
                } catch (Throwable error) {
                    // A failure of the fallback delete is wrapped and dropped, so the state is
                    // still set to false afterwards.
                    ResultKt.createFailure(error);
                }
                state.setValue(Boolean.FALSE);
                return unit;
            default:
                pinLock.clearStoredLock();
                pinLock.getStore().putStringKv("lock_method", "bio");
                // The method is read back after the write, so the state holds whatever
                // getLockMethod now returns.
                state.setValue(pinLock.getLockMethod());
                return unit;
        }
    }
}
