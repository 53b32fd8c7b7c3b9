package app.chat.ui;

import core.UnitValue;
import feature.AccountCreation;
import functions.Callback;
import functions.Callback1;
import functions.Callback2;
import state.ComposeHost;
import state.ComposeUtils;

/**
 * Recompose lambda that re-enters one screen with the captured callbacks. Kind picks the screen,
 * and kinds 5 and above go to voice enrollment.
 */
public final class ComposeWrapper implements Callback2 {

    public final int kind;
    public final Callback action;
    public final Callback1 handler;
    public final int changed;

    public ComposeWrapper(Callback callback, Callback1 callback1, int changed, int switchValue) {
        this.kind = switchValue;
        this.action = callback;
        this.handler = callback1;
        this.changed = changed;
    }

    /**
     * Same fields as the other constructor, with the callback parameters in the opposite order.
     */
    public ComposeWrapper(Callback1 callback1, Callback callback, int changed, int switchValue) {
        this.kind = switchValue;
        this.handler = callback1;
        this.action = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        ComposeHost composer = (ComposeHost) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // The low bit of changed is set before it is passed to changedFlags, for example 6
                // becomes 7.
                AppUiKt.NewGroupScreen(ComposeUtils.changedFlags(changed | 1), composer, action, this.handler);
                return UnitValue.INSTANCE;
            case 1:
                AppUiKt.ChatListScreen(ComposeUtils.changedFlags(changed | 1), composer, action, this.handler);
                return UnitValue.INSTANCE;
            case 2:
                AppUiKt.showPinDialog(ComposeUtils.changedFlags(changed | 1), composer, action, this.handler);
                return UnitValue.INSTANCE;
            case 3:
                AppUiKt.DownloadDialog(ComposeUtils.changedFlags(changed | 1), composer, action, this.handler);
                return UnitValue.INSTANCE;
            case 4: {
                int flags = ComposeUtils.changedFlags(changed | 1);
                Callback1 handler = this.handler;
                AccountCreation.createOrConfirmPin(flags, composer, action, handler);
                return UnitValue.INSTANCE;
            }
            default: {
                int flags = ComposeUtils.changedFlags(changed | 1);
                Callback1 handler = this.handler;
                AccountCreation.voiceEnrollment(flags, composer, action, handler);
                return UnitValue.INSTANCE;
            }
        }
    }
}
