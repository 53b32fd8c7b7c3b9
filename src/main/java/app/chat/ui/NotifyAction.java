/*
 * Callback bound to one message, whose mode decides the action. Mode 0 asks the messenger to stop
 * location sharing for the message id, and every other mode passes that id to
 * CallAuthScreensKt.onMessageAction.
 */
package app.chat.ui;

import com.evdezo.chat.App;
import app.chat.model.Message;
import app.backup.AppAccessor;

public final class NotifyAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Message item;

    public NotifyAction(Message message, int i) {
        this.mode = i;
        this.item = message;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Message message = this.item;
        switch (this.mode) {
            case 0:
                App app = App.instance;
                AppAccessor.getMessenger().stopLocationSharing(message.getId());
                return unit;
            case 1:
                // Modes 1, 2, 3 and all other values behave the same, and onMessageAction is read
                // when invoked rather than when the callback is built.
                CallAuthScreensKt.onMessageAction.invoke(message.getId());
                return unit;
            case 2:
                CallAuthScreensKt.onMessageAction.invoke(message.getId());
                return unit;
            case 3:
                CallAuthScreensKt.onMessageAction.invoke(message.getId());
                return unit;
            default:
                CallAuthScreensKt.onMessageAction.invoke(message.getId());
                return unit;
        }
    }
}
