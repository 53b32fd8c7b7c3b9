/*
 * Acts as the restart callback for several composables: it keeps the target argument and the
 * change flags of one call, and calls the same composable again when invoked with a Composer. kind
 * picks the composable and sets the type target must have, so a mismatched target fails with
 * ClassCastException at the cast. Every branch passes flags with the low bit set through
 * updateChangedFlags and returns Unit.
 */
package app.chat.ui;

import app.call.CallScreenKt2;
import app.tasks.ReleaseInfo;
import app.tasks.TaskState;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

public final class ComposeRecompositionCallback implements Function2 {

    public final int kind;

    public final Object target;
    /**
     * These are the change flags of the call being restarted; they are never modified, and the low
     * bit is added fresh on each invoke.
     */
    public final int flags;

    public ComposeRecompositionCallback(int i, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                GlassDialogsKt.glassPanel((Function3) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 1:
                ((Integer) obj2).getClass();
                ChatThemes.drawBackground((Function2) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 2:
                ((Integer) obj2).intValue();
                // Kinds 2 to 4 call members of the UpdateScreens singleton, while the other kinds
                // call static functions.
                UpdateScreens.INSTANCE.changelogList((List) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 3:
                ((Integer) obj2).intValue();
                UpdateScreens.INSTANCE.downloadStatusText((TaskState) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            case 4:
                ((Integer) obj2).intValue();
                UpdateScreens.INSTANCE.updateCard((ReleaseInfo) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            // Every kind other than 0 to 4 lands here, so any unknown kind is treated as the audio
            // output picker.
            default:
                ((Integer) obj2).getClass();
                CallScreenKt2.AudioOutputPicker((Function6) target, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
