package app.chat.ui;

import runtime.Composer;
import functions.Function2;
import shared.PinIcons;
import app.chat.model.Message;
import app.chat.model.FileRef;
import vector.ImageVector;
import core.Unit;
import strings.StringUtils;
import widgets.ChatButton;

public final class PinButtonContent implements Function2 {
    public final int kind;
    public final Message state;

    public PinButtonContent(Message state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // kind 0 draws the pin button. Any other value shows a one-line preview of the message.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }

                ImageVector pinIcon = PinIcons.pinIcon();
                boolean pinned = state.pinned;
                // The label names the action, so a pinned message reads "Unpin". The two theme
                // colours swap with the pinned state.
                String label = pinned ? "Unpin" : "Pin";
                long color = pinned ? ChatThemes.getInputColor() : ChatThemes.getBackgroundColor();
                ChatButton.render(pinIcon, label, null, color, composer, 0, 4);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }

                Message msg = state;
                FileRef attachment = msg.file;
                String label2;
                // The file name is read only when an attachment exists. With no attachment, or a
                // null name, the message text is passed through truncate with 60.
                if (attachment == null || (label2 = attachment.name) == null) {
                    label2 = StringUtils.truncate(60, msg.text);
                }

                // maxLines 1 with softWrap false keeps the preview to a single line.
                ChangelogUiKt.ShowTextLine(label2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer2, 0, 3120, 120830);
                return Unit.INSTANCE;
        }
    }
}
