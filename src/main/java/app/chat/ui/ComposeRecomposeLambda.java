package app.chat.ui;

public final class ComposeRecomposeLambda implements R6.e_2 {
    public final int kind;
    public final R6.a_2 actionOne;
    public final R6.a_2 actionThree;
    public final R6.a_2 actionTwo;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final long id;
    public final int modifierFlags;
    public final String text;

    /**
     * i is stored as modifierFlags and i2 as kind; note that the argument order puts kind last.
     */
    public ComposeRecomposeLambda(String str, long j, boolean z, boolean z2, R6.a_2 action, R6.a_2 action2, R6.a_2 action3, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.id = j;
        this.flagOne = z;
        this.flagTwo = z2;
        this.actionOne = action;
        this.actionTwo = action2;
        this.actionThree = action3;
        this.modifierFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the identical VideoPreview call, so kind has no effect on output.
        switch (this.kind) {
            case 0:
                H0.q_2 composer = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                // The lowest bit is always set in the value handed to H0.d_2.h0; the argument from
                // invoke is unboxed but otherwise ignored.
                int iUpdateChangedFlags = H0.d_2.h0(this.modifierFlags | 1);
                ChangelogUiKt.VideoPreview(this.text, this.id, this.flagOne, this.flagTwo, this.actionOne, this.actionTwo, this.actionThree, composer, iUpdateChangedFlags);
                return D6.v_2.a;
            default:
                H0.q_2 composer2 = (H0.q_2) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = H0.d_2.h0(this.modifierFlags | 1);
                ChangelogUiKt.VideoPreview(this.text, this.id, this.flagOne, this.flagTwo, this.actionOne, this.actionTwo, this.actionThree, composer2, iUpdateChangedFlags2);
                return D6.v_2.a;
        }
    }
}
