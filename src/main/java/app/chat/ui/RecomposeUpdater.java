/*
 * Restarts one composable from the update screens, carrying the ReleaseInfo, the callback and the
 * change flags from the first call. kind picks the UpdateScreens member: 0 and 1 both reach
 * updateCheckDialog, 2 to 5 each reach their own screen, and any other value falls to
 * optionalUpdateDialog. Each call gets the flags with the low bit set through updateChangedFlags,
 * and invoke always returns Unit.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.tasks.ReleaseInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeUpdater implements Function2 {
    public final int kind;
    public final ReleaseInfo state;
    public final Function0 callback;
    /**
     * These are the change flags of the original call, kept unchanged so that every restart starts
     * from the same bits.
     */
    public final int changed;

    public RecomposeUpdater(ReleaseInfo releaseInfo, Function0 callback, int i, int kind) {
        this.kind = kind;
        this.state = releaseInfo;
        this.callback = callback;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                UpdateScreens.INSTANCE.updateCheckDialog(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 1:
                ((Integer) obj2).getClass();
                UpdateScreens.INSTANCE.updateCheckDialog(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 2:
                ((Integer) obj2).intValue();
                UpdateScreens.INSTANCE.updateContent(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 3:
                ((Integer) obj2).intValue();
                UpdateScreens.INSTANCE.updateAvailableBanner(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 4:
                ((Integer) obj2).intValue();
                UpdateScreens.INSTANCE.updateDialog(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 5:
                ((Integer) obj2).intValue();
                UpdateScreens.INSTANCE.majorUpdateSheet(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            default:
                ((Integer) obj2).intValue();
                // Any kind above 5, or a negative one, falls through to this optional-update
                // dialog rather than failing.
                UpdateScreens.INSTANCE.optionalUpdateDialog(this.state, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
