/*
 * Restarts a showLottieAnimation call for one file, carrying its modifier, content lambda, change
 * flags and defaults mask from the first call. Both kinds make the same call, so kind does not
 * change the outcome.
 */
package app.chat.ui;

import java.io.File;

public final class FileContentRenderer implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final File file;
    public final androidx.compose.ui.Modifier source;
    public final kotlin.jvm.functions.Function2 content;
    /**
     * These are the change flags of the first call; the low bit is set on every restart before
     * updateChangedFlags handles them.
     */
    public final int changed;
    /**
     * The defaults mask is passed on unchanged, so parameters that took defaults the first time
     * take them again.
     */
    public final int defaults;

    public FileContentRenderer(File file, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function2 function2, int i, int i2, int kind) {
        this.kind = kind;
        this.file = file;
        this.source = modifier;
        this.content = function2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                ButtonComponents.showLottieAnimation(this.file, this.source, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return kotlin.Unit.INSTANCE;
            default:
                ButtonComponents.showLottieAnimation(this.file, this.source, this.content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return kotlin.Unit.INSTANCE;
        }
    }
}
