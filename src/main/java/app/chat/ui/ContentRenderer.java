package app.chat.ui;

import a1.t_2;
import g1.f_2;
import H0.q_2;
import H0.d_2;
import R6.a_2;
import R6.e_2;
import D6.v_2;

/**
 * Callback that renders CallBannerKt.actionButton from the state, label, colors and click handler
 * it captured.
 */
public final class ContentRenderer implements e_2 {
    public final f_2 state;
    public final String label;
    public final boolean enabled;
    public final t_2 colors;
    public final a_2 onClick;
    public final int flags;
    public final int changedFlags;

    public ContentRenderer(f_2 state, String label, boolean enabled, t_2 colors, a_2 onClick, int flags, int changedFlags) {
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
        q_2 composer = (q_2) composerArg;
        ((Integer) changed).intValue();
        // Bit 0 is always set before the flags go through d_2.h0; the changed argument is unboxed
        // but never used.
        int updatedFlags = d_2.h0(this.flags | 1);

        // changedFlags is passed through as captured.
        CallBannerKt.actionButton(this.state, this.label, this.enabled, this.colors, this.onClick, composer, updatedFlags, this.changedFlags);
        return v_2.a;
    }
}
