/*
 * Re-invokes AppUiKt.ContactInfoPanel with a saved label, two callbacks and a change mask. Both
 * kinds lead to the same call, so kind does not change what is drawn; the change mask gets its
 * lowest bit set and goes through updateChangedFlags on every call.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeWithLabel implements Function2 {

    public final int kind;
    public final String label;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final int changed;

    /**
     * The two callbacks keep their order: the first becomes primaryAction and the second
     * secondaryAction.
     */
    public ComposeWithLabel(String string, Function0 callback, Function0 callback2, int changed, int switchValue) {
        this.kind = switchValue;
        this.label = string;
        this.primaryAction = callback;
        this.secondaryAction = callback2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kind 0 and every other kind run the same call with the same arguments.
        switch (kind) {
            case 0: {
                final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppUiKt.ContactInfoPanel(label, primaryAction, secondaryAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppUiKt.ContactInfoPanel(label, primaryAction, secondaryAction, composer, changedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
