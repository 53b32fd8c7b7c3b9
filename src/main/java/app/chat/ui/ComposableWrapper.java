/*
 * Captures a tag, a click callback and a content slot so that a bar can be drawn again with the
 * same inputs when it recomposes. kind 0 draws CallBannerKt.showReturnBar and any other kind draws
 * ChangelogUiKt.showTopBar. Both paths pass the same four stored values and build their changed
 * flags from the stored flags.
 */
package app.chat.ui;

public final class ComposableWrapper implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ String tag;
    public final /* synthetic */ kotlin.jvm.functions.Function0 onClick;
    public final /* synthetic */ kotlin.jvm.functions.Function2 content;
    public final /* synthetic */ int flags;

    /**
     * content is taken as androidx.compose.runtime.internal.ComposableLambda and stored as kotlin.jvm.functions.Function2. The casts back in invoke rely on this.
     */
    public ComposableWrapper(String tag, kotlin.jvm.functions.Function0 onClick, androidx.compose.runtime.internal.ComposableLambda content, int flags, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // Casts the composer. The line after it only checks that the second argument is an Integer
        // and throws ClassCastException otherwise; its value is ignored because the flags come
        // from the stored field.
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                String str = this.tag;
                kotlin.jvm.functions.Function0 callback = this.onClick;
                androidx.compose.runtime.internal.ComposableLambda slot = (androidx.compose.runtime.internal.ComposableLambda) this.content;
                // updateChangedFlags receives the stored flags with bit 0 set, so stored flags of
                // 4 are forwarded as 5.
                CallBannerKt.showReturnBar(str, callback, (kotlin.jvm.functions.Function2) slot, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0, including a negative one, takes this branch.
            default:
                String str2 = this.tag;
                kotlin.jvm.functions.Function0 callback2 = this.onClick;
                androidx.compose.runtime.internal.ComposableLambda content = (androidx.compose.runtime.internal.ComposableLambda) this.content;
                ChangelogUiKt.showTopBar(str2, callback2, (kotlin.jvm.functions.Function2) content, $composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
