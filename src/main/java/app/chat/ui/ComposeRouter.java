package app.chat.ui;

import core.UnitValue;
import functions.Callback;
import functions.Callback2;
import state.ComposeHost;
import state.ComposeUtils;

/**
 * Recompose lambda that redraws a text-and-action composable chosen by kind: 0 is the done dialog,
 * 1 a system message, 2 to 5 a message attachment, 6 the passcode dialog, and anything else the
 * image dialog.
 */
public final class ComposeRouter implements Callback2 {

    public final int kind;
    public final String text;
    public final Callback action;
    public final int changed;

    public ComposeRouter(String string, Callback callback, int changed, int switchValue) {
        this.kind = switchValue;
        this.text = string;
        this.action = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int kind = this.kind;
        ComposeHost composer = (ComposeHost) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                // Each case sets bit 0 of the captured changed mask before passing it on, for
                // example 8 becomes 9.
                final int changedFlags = ComposeUtils.changedFlags(changed | 1);
                AccountManagerUiKt.renderDoneDialog(text, action, composer, changedFlags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                final int changedFlags2 = ComposeUtils.changedFlags(changed | 1);
                ChatUiKt.SystemMessage(text, action, composer, changedFlags2);
                return UnitValue.INSTANCE;
            }
            case 2: {
                final int changedFlags3 = ComposeUtils.changedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags3);
                return UnitValue.INSTANCE;
            }
            case 3: {
                final int changedFlags4 = ComposeUtils.changedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags4);
                return UnitValue.INSTANCE;
            }
            case 4: {
                final int changedFlags5 = ComposeUtils.changedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags5);
                return UnitValue.INSTANCE;
            }
            case 5: {
                final int changedFlags6 = ComposeUtils.changedFlags(changed | 1);
                AttachmentRow.MessageAttachment(text, action, composer, changedFlags6);
                return UnitValue.INSTANCE;
            }
            case 6: {
                final int changedFlags7 = ComposeUtils.changedFlags(changed | 1);
                AppUiKt.showPasscodeDialog(text, action, composer, changedFlags7);
                return UnitValue.INSTANCE;
            }
            default: {
                final int changedFlags8 = ComposeUtils.changedFlags(changed | 1);
                AppUiKt.showImageDialog(text, action, composer, changedFlags8);
                return UnitValue.INSTANCE;
            }
        }
    }
}
