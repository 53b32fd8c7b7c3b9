/*
 * Restart lambda that calls dateLabel again with the captured colour and the changed mask with bit
 * 0 set.
 */
package app.chat.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ProgressContent implements Function2 {
    public final long color;
    public final int changedFlags;

    public ProgressContent(long color, int changedFlags) {
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // Bit 0 forces the restarted call; the incoming mask argument is ignored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        GlassDialogsKt.dateLabel(this.color, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
