package app.chat.ui;

import core.UnitValue;
import functions.Callback;
import functions.Callback2;
import state.ComposeHost;
import state.ComposeUtils;

/**
 * Recompose lambda for the contact info panel. Both kinds render the same panel with the captured
 * label and actions.
 */
public final class ComposeWithLabel implements Callback2 {

    public final int kind;
    public final String label;
    public final Callback primaryAction;
    public final Callback secondaryAction;
    public final int changed;

    public ComposeWithLabel(String string, Callback callback, Callback callback2, int changed, int switchValue) {
        this.kind = switchValue;
        this.label = string;
        this.primaryAction = callback;
        this.secondaryAction = callback2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        ComposeHost composer = (ComposeHost) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                // The low bit of changed is set before it is passed on, for example 4 becomes 5.
                final int changedFlags = ComposeUtils.changedFlags(changed | 1);
                AppUiKt.ContactInfoPanel(label, primaryAction, secondaryAction, composer, changedFlags);
                return UnitValue.INSTANCE;
            }
            default: {
                final int changedFlags2 = ComposeUtils.changedFlags(changed | 1);
                AppUiKt.ContactInfoPanel(label, primaryAction, secondaryAction, composer, changedFlags2);
                return UnitValue.INSTANCE;
            }
        }
    }
}
