package app.chat.ui;

/**
 * Re-invokes one of four composables with content, modifier and flags, with the low bit of changed
 * forced on.
 */
public final class ModifierApplierLambda implements R6.e_2 {
    public final R6.a_2 content;
    public final R6.f_2 modifier;
    public final int changed;
    public final int caseIndex;

    public ModifierApplierLambda(R6.a_2 callback, R6.f_2 modifier, int changed, int i) {
        this.caseIndex = i;
        this.content = callback;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        H0.q_2 composer;
        R6.f_2 modifier;
        switch (this.caseIndex) {
            case 0:
                composer = (H0.q_2) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags = H0.d_2.h0(this.changed | 1);
                CallAuthScreensKt.SendDialog(this.content, this.modifier,
                        composer, updateChangedFlags);
                return D6.v_2.a;
            case 1:
                composer = (H0.q_2) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags2 = H0.d_2.h0(this.changed | 1);
                modifier = this.modifier;
                // Cases 1 and 2 cast modifier to P0.b_2, so any other R6.f_2 implementation throws
                // ClassCastException there. Cases 0 and default pass it uncast.
                GlassDialogsKt.systemBarInsetsDialog(this.content, (P0.b_2) modifier, composer, updateChangedFlags2);
                return D6.v_2.a;
            case 2:
                composer = (H0.q_2) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags3 = H0.d_2.h0(this.changed | 1);
                modifier = this.modifier;
                ChangelogUiKt.frame(this.content, (P0.b_2) modifier, composer, updateChangedFlags3);
                return D6.v_2.a;
            default:
                composer = (H0.q_2) arg1;
                ((Integer) arg2).intValue();
                int updateChangedFlags4 = H0.d_2.h0(this.changed | 1);
                LocationSharingKt.ShareLocationSheet(this.content, this.modifier,
                        composer, updateChangedFlags4);
                return D6.v_2.a;
        }
    }
}
