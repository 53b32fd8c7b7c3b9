/*
 * Re-invokes AttachmentPreview.DurationLabel with the stored tag and content, passing changed with
 * bit 0 set through updateChangedFlags. The int argument is unboxed but otherwise ignored.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TaggedContentLambda implements Function2 {

    public final int tag;
    public final Function0 content;
    public final int changed;

    /**
     * Arguments arrive as tag, changed, content, unlike the field order. Swapping tag and changed
     * would still compile, since both are int.
     */
    public TaggedContentLambda(int tag, int changed, Function0 content) {
        this.tag = tag;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AttachmentPreview.DurationLabel(this.tag, this.content, 
                composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
