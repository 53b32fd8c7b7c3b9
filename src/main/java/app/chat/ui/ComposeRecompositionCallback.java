package app.chat.ui;

import app.call.CallScreenKt2;
import app.tasks.ReleaseInfo;
import app.tasks.TaskState;
import java.util.List;

public final class ComposeRecompositionCallback implements R6.e_2 {

    public final int kind;

    public final Object target;
    public final int flags;

    /**
     * The argument order is flags, then kind, then target, which differs from the field order.
     */
    public ComposeRecompositionCallback(int i, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        // What target must be depends on kind. Kinds 0, 1 and the default need a P0.b_2, kind 2 a
        // List, kind 3 a TaskState and kind 4 a ReleaseInfo, and anything else fails the cast.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // flags | 1 always sets the lowest bit, for example 6 becomes 7.
                GlassDialogsKt.glassPanel((P0.b_2) (R6.f_2) target, composer, H0.d_2.h0(flags | 1));
                break;
            case 1:
                ((Integer) obj2).getClass();
                ChatThemes.drawBackground((P0.b_2) (R6.e_2) target, composer, H0.d_2.h0(flags | 1));
                break;
            case 2:
                ((Integer) obj2).intValue();
                UpdateScreens.changelogList((List) target, composer, H0.d_2.h0(flags | 1));
                break;
            case 3:
                ((Integer) obj2).intValue();
                UpdateScreens.downloadStatusText((TaskState) target, composer, H0.d_2.h0(flags | 1));
                break;
            case 4:
                ((Integer) obj2).intValue();
                UpdateScreens.updateCard((ReleaseInfo) target, composer, H0.d_2.h0(flags | 1));
                break;
            default:
                ((Integer) obj2).getClass();
                CallScreenKt2.AudioOutputPicker((P0.b_2) (R6.h_2) target, composer, H0.d_2.h0(flags | 1));
                break;
        }
        return D6.v_2.a;
    }
}
