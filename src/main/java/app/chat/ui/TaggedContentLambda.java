package app.chat.ui;

/**
 * Re-invokes DurationLabel with tag, content and changed with its low bit set. obj2 is unboxed but
 * its value is ignored.
 */
public final class TaggedContentLambda implements R6.e_2 {

    public final int tag;
    public final R6.a_2 content;
    public final int changed;

    public TaggedContentLambda(int tag, int changed, R6.a_2 content) {
        this.tag = tag;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H0.q_2 composer = (H0.q_2) obj;
        ((Integer) obj2).intValue();
        AttachmentPreview.DurationLabel(this.tag, this.content, 
                composer, H0.d_2.h0(this.changed | 1));
        return D6.v_2.a;
    }
}
