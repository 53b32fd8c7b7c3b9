package app.chat.ui;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Callback that renders CallBannerKt.actionButton from the state, label, colors and click handler
 * it captured.
 */
public final class ContentRenderer implements Function2 {
    public final ImageVector state;
    public final String label;
    public final boolean enabled;
    public final Color colors;
    public final Function0 onClick;
    public final int flags;
    public final int changedFlags;

    public ContentRenderer(ImageVector state, String label, boolean enabled, Color colors, Function0 onClick, int flags, int changedFlags) {
        this.state = state;
        this.label = label;
        this.enabled = enabled;
        this.colors = colors;
        this.onClick = onClick;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // Bit 0 is always set before the flags go through d_2.h0; the changed argument is unboxed
        // but never used.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        // changedFlags is passed through as captured.
        CallBannerKt.actionButton(this.state, this.label, this.enabled, this.colors, this.onClick, composer, updatedFlags, this.changedFlags);
        return Unit.INSTANCE;
    }
}
