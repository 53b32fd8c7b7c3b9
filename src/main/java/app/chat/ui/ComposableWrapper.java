package app.chat.ui;

public final class ComposableWrapper implements R6.e_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String tag;
    public final /* synthetic */ R6.a_2 onClick;
    public final /* synthetic */ R6.e_2 content;
    public final /* synthetic */ int flags;

    /**
     * content is taken as P0.b_2 and stored as R6.e_2. The casts back in invoke rely on this.
     */
    public ComposableWrapper(String tag, R6.a_2 onClick, P0.b_2 content, int flags, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        H0.q_2 $composer = (H0.q_2) obj;
        ((Integer) obj2).getClass();
        // kind 0 draws showReturnBar and any other value draws showTopBar, with identical
        // arguments.
        switch (kind) {
            case 0:
                String str = this.tag;
                R6.a_2 callback = this.onClick;
                P0.b_2 slot = (P0.b_2) this.content;
                CallBannerKt.showReturnBar(str, callback, slot, $composer, H0.d_2.h0(this.flags | 1));
                return D6.v_2.a;
            default:
                String str2 = this.tag;
                R6.a_2 callback2 = this.onClick;
                P0.b_2 content = (P0.b_2) this.content;
                ChangelogUiKt.showTopBar(str2, callback2, content, $composer, H0.d_2.h0(this.flags | 1));
                return D6.v_2.a;
        }
    }
}
