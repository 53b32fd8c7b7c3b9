package app.chat.ui;

public final class ContentInvoker implements R6.e_2 {
    public final /* synthetic */ R6.a_2 onAction;
    public final /* synthetic */ R6.e_2 leading;
    public final /* synthetic */ R6.e_2 trailing;
    public final /* synthetic */ int flags;
    public final /* synthetic */ int changedBits;
    public final /* synthetic */ long backgroundColor;

    public ContentInvoker(R6.e_2 leading, R6.a_2 onAction, R6.e_2 trailing, long backgroundColor, int flags, int changedBits) {
        this.leading = leading;
        this.onAction = onAction;
        this.trailing = trailing;
        this.backgroundColor = backgroundColor;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        H0.q_2 $composer = (H0.q_2) obj;
        ((Integer) obj2).intValue();
        // flags | 1 forces the low bit on before h0, so flags 0 becomes 1 and 6 becomes 7.
        GlassDialogsKt.textButton(this.leading, this.onAction, this.trailing, this.backgroundColor, $composer, H0.d_2.h0(this.flags | 1), this.changedBits);
        return D6.v_2.a;
    }
}
