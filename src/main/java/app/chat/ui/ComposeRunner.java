/*
 * Replays a call to UpdateScreens.verifiedSignatureNote with a captured boolean, the caller's
 * changed bitmask and a flags value, whenever Compose invokes it with a Composer. The int argument
 * of invoke is unboxed but ignored.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;

public final class ComposeRunner implements Function2 {
    public final boolean enabled;
    public final int changedFlags;
    public final int flags;

    public ComposeRunner(boolean z, int i, int i2) {
        this.enabled = z;
        this.changedFlags = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set so the replayed call is forced to recompose; flags is passed through
        // unchanged as the last argument.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        UpdateScreens.INSTANCE.verifiedSignatureNote(this.enabled, composer, i, this.flags);
        return Unit.INSTANCE;
    }
}
