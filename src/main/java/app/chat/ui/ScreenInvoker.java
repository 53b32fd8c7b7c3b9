package app.chat.ui;

/**
 * Re-invokes {@link ChangelogUiKt#showTitledRow} with the captured arguments.
 */
public final class ScreenInvoker implements R6.e_2 {

    public final R6.c_2 onClick;

    public final String title;

    public final int flags;

    public final String label;

    public final boolean enabled;

    public ScreenInvoker(String str, String str2, boolean z, R6.c_2 function1, int i) {
        this.title = str;
        this.label = str2;
        this.enabled = z;
        this.onClick = function1;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        ((Number) obj2).intValue();
        // The low bit of flags is always set first. For example, 4 becomes 5.
        ChangelogUiKt.showTitledRow(this.title, this.label, this.enabled, this.onClick, composer, H0.d_2.h0(this.flags | 1));
        return D6.v_2.a;
    }
}
