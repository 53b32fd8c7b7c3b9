package app.chat.ui;

import core.Unit;
import function.Function2;
import runtime.Composer;
import runtime.RecomposeFlags;

/**
 * Recomposes drawSavedHeader with the captured float.
 */
public final class ComposeFloatLambda implements Function2 {

    public final float value;
    public final int flags;

    public ComposeFloatLambda(float value, int flags) {
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        int intValue = ((Integer) p2).intValue();
        // Only the captured flags feed the changed value; the incoming Integer is read and
        // ignored.
        int changed = RecomposeFlags.updateChangedFlags(flags | 1);
        ChatThemes.drawSavedHeader(value, composer, changed);
        return Unit.INSTANCE;
    }
}
