/*
 * Composable lambda that re-runs the avatar drawing call with the captured value, subtitle,
 * progress, enabled flag and title, so the compose runtime can restart that one group by itself.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerContent implements Function2 {
    public final boolean enabled;
    public final int flags;
    public final float progress;
    public final String subtitle;
    public final int title;
    public final String value;

    public BannerContent(String str, String str2, float progress, boolean enabled, int i, int i2) {
        // The last constructor int becomes title and the one before it becomes flags, an order
        // that differs from the field names' use further down.
        this.title = i2;
        this.value = str;
        this.subtitle = str2;
        this.progress = progress;
        this.enabled = enabled;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The incoming changed argument is ignored; the stored flags get their lowest bit set,
        // pass through updateChangedFlags, and the result is handed on as the call's changed mask.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComposeCalls.drawAvatar(this.value, this.subtitle, this.progress, this.enabled, composer, updatedFlags, this.title);
        return Unit.INSTANCE;
    }
}
