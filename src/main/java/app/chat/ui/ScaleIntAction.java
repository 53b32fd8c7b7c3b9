package app.chat.ui;

import kotlin.jvm.functions.Function1;

// Kind 0 multiplies the Int by the factor; other kinds negate it, multiply and divide by 4
public final class ScaleIntAction implements Function1 {

    public final int kind;
    public final int factor;

    public ScaleIntAction(int factor, int kind) {
        this.kind = kind;
        this.factor = factor;
    }

    @Override
    public final Object invoke(Object p) {
        int value = ((Integer) p).intValue();
        switch (kind) {
            case 0:
                return value * factor;
            default:
                // Java division truncates toward zero: value 10, factor 3 gives -30 / 4 = -7.
                // Large products wrap around.
                return -value * factor / 4;
        }
    }
}
