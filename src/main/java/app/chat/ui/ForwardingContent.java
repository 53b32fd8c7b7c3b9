/*
 * Restart lambda that calls SettingsRow again with the three strings, icon, enabled flag, click
 * callback and masks it captured. The incoming mask argument is read and discarded; the stored
 * masks are used instead.
 */
package app.chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;

public final class ForwardingContent implements Function2 {
    /**
     * Changed mask from the original call; bit 0 is added to it on every restart.
     */
    public final int changedFlags;
    /**
     * Passed to SettingsRow unchanged, unlike the changed mask.
     */
    public final int defaultFlags;
    public final String first;
    public final String second;
    public final String third;
    public final ImageVector icon;
    public final boolean enabled;
    public final Function0 onClick;

    public ForwardingContent(String first, String second, String third, ImageVector icon, boolean enabled, Function0 onClick, int changedFlags, int defaultFlags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.icon = icon;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // ORing in bit 0 before updateChangedFlags marks the restarted call as forced, so
        // SettingsRow does not skip it.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 callback = this.onClick;
        int defaultFlags = this.defaultFlags;
        ChangelogUiKt.SettingsRow(this.first, this.second, this.third, this.icon, this.enabled, callback, composer, flags, defaultFlags);
        return Unit.INSTANCE;
    }
}
