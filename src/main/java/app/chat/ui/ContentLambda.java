/*
 * Wraps one call to ButtonComponents.showPasswordDialog as a two-argument function that takes a
 * Composer and an Integer. The two flags, the two callbacks and the changed and defaults ints are
 * fixed when the object is built and forwarded unchanged on every call. The only exception is
 * changed, which has bit 0 set and then passes through updateChangedFlags before it reaches the
 * dialog. Each call returns Unit.INSTANCE.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean firstFlag;
    public final Function0 firstCallback;
    public final int changed;
    public final Function0 secondCallback;
    public final int defaults;
    public final boolean secondFlag;
    public final int variant;

    public ContentLambda(boolean firstFlag, boolean secondFlag, Function0 callback, Function0 callback2, int changed, int defaults, int variant) {
        this.variant = variant;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstCallback = callback;
        this.secondCallback = callback2;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Case 0 and the default branch run the same statements. Every variant value, 0 included,
        // shows the same dialog with the same arguments.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before updateChangedFlags; for example, changed 6 becomes 7. The second
                // argument is only cast. A non-Integer throws ClassCastException, and null throws
                // NullPointerException, before the dialog is shown.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonComponents.showPasswordDialog(this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, composer, updatedChanged, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // This repeats the case 0 steps. Changed gets bit 0 and goes through
                // updateChangedFlags, so a changed of 6 again arrives as updateChangedFlags(7).
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonComponents.showPasswordDialog(this.firstFlag, this.secondFlag, this.firstCallback, this.secondCallback, composer2, updatedChanged2, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
