/*
 * Re-invokes DrawSavedHeader with the captured float when Compose restarts this scope. It passes
 * changed flags built from the captured flags with the lowest bit set. The int Compose supplies is
 * read but not used.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.compose.ComposeCalls;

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
        int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ComposeCalls.DrawSavedHeader(value, composer, changed);
        return Unit.INSTANCE;
    }
}
