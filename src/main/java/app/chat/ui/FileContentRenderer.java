package app.chat.ui;

import java.io.File;

/**
 * Both kinds make the same showLottieAnimation call. Only changed gets its lowest bit set, and
 * defaults is passed through unchanged.
 */
public final class FileContentRenderer implements R6.e_2 {
    public final int kind;
    public final File file;
    public final T0.q_2 source;
    public final R6.e_2 content;
    public final int changed;
    public final int defaults;

    public FileContentRenderer(File file, T0.q_2 modifier, R6.e_2 function2, int i, int i2, int kind) {
        this.kind = kind;
        this.file = file;
        this.source = modifier;
        this.content = function2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                ButtonComponents.showLottieAnimation(this.file, this.source, this.content, composer, H0.d_2.h0(this.changed | 1), this.defaults);
                return D6.v_2.a;
            default:
                ButtonComponents.showLottieAnimation(this.file, this.source, this.content, composer, H0.d_2.h0(this.changed | 1), this.defaults);
                return D6.v_2.a;
        }
    }
}
