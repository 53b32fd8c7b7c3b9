/*
 * Holds two callbacks, and when Compose invokes it with a Composer and an int, re-runs one of five
 * screen composables with those callbacks; caseIndex chooses which screen. Each branch passes
 * changedFlags to the screen through RecomposeScopeImplKt.updateChangedFlags with the lowest bit
 * set. The int argument is only unboxed, not used. The same instance can be invoked again on every
 * recomposition, because all its fields are final.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.lock.LockScreenKt;

/**
 * Dispatches a two-argument composable call with two captured callbacks
 * to the screen selected by {@code caseIndex}.
 */
public final class ComposableDispatchAction implements Function2 {
    /**
     * Chooses the branch in invoke: 0 LoginDialog, 1 PanicScreen, 2 ProfileSettingsScreen, 3
     * showSecurityScreen, anything else backupSettingsScreen.
     */
    public final int caseIndex;
    public final Function0 first;
    public final Function0 second;
    /**
     * The caller's Compose changed bitmask, replayed on each invoke rather than the int that
     * invoke receives.
     */
    public final int changedFlags;

    /**
     * Argument order differs from field order: the third argument becomes changedFlags and the
     * fourth becomes caseIndex, so swapping them silently picks a different screen.
     */
    public ComposableDispatchAction(Function0 callback,
                                    Function0 callback2,
                                    int i, int i2) {
        this.caseIndex = i2;
        this.first = callback;
        this.second = callback2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 before updateChangedFlags follows the Compose convention that
                // forces the restarted call to recompose instead of skipping.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                CallAuthScreensKt.LoginDialog(this.first, this.second, composer, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChangelogUiKt.PanicScreen(this.first, this.second, composer2, i3);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SettingsScreensKt.ProfileSettingsScreen(this.first, this.second, composer3, i5);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i7 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ChangelogUiKt.showSecurityScreen(this.first, this.second, composer4, i7);
                return Unit.INSTANCE;
            // Catches case 4 and every other value, including negatives, so no index is rejected.
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i9 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                LockScreenKt.backupSettingsScreen(this.first, this.second, composer5, i9);
                return Unit.INSTANCE;
        }
    }
}
