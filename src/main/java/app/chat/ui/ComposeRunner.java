package app.chat.ui;

import stdlib.Unit;
import runtime.Composer;
import runtime.ComposeUtils;
import functions.Function2;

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
        // Bit 0 is always set on the captured flags.
        int i = ComposeUtils.updateChangedFlags(this.changedFlags | 1);
        // The argument order differs from the fields: flags come first, then the composer, and
        // enabled comes last.
        UpdateScreens.verifiedSignatureNote(i, this.flags, composer, this.enabled);
        return Unit.INSTANCE;
    }
}
