package app.chat.ui;

/**
 * mode is the last constructor argument, not the first. Both branches currently make the identical
 * drawTimedText call.
 */
public final class ChatScreenLambda2 implements R6.e_2 {
    public final String label;
    public final int mode;
    public final int sizeA;
    public final int sizeB;
    public final String tag;
    public final long duration;
    public final NameStyle config;
    public final T0.q_2 modifier;
    public final G1.k_2 style;

    public ChatScreenLambda2(String str, NameStyle nameStyle, T0.q_2 modifier, long j, G1.k_2 textStyle, String str2, int i, int i2, int i3) {
        this.mode = i3;
        this.label = str;
        this.config = nameStyle;
        this.modifier = modifier;
        this.duration = j;
        this.style = textStyle;
        this.tag = str2;
        this.sizeA = i;
        this.sizeB = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                // The low bit of sizeA is forced on before h0. sizeB is passed through unchanged,
                // and the Integer from obj2 is read but ignored.
                int updateChangedFlags = H0.d_2.h0(this.sizeA | 1);
                ChatThemes.drawTimedText(this.label, this.config, this.modifier, this.duration, this.style, this.tag, composer, updateChangedFlags, this.sizeB);
                return D6.v_2.a;
            default:
                H0.q_2 composer2 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = H0.d_2.h0(this.sizeA | 1);
                ChatThemes.drawTimedText(this.label, this.config, this.modifier, this.duration, this.style, this.tag, composer2, updateChangedFlags2, this.sizeB);
                return D6.v_2.a;
        }
    }
}
