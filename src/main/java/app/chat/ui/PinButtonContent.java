/*
 * Draws one of two pieces of pin-related content for a message. Kind 0 is a push-pin icon whose
 * label and colour follow the pinned flag; any other kind is a text label for the message. Both
 * branches first follow Compose's skip check.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.chat.model.Message;
import app.chat.model.FileRef;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.text.StringsKt;
import app.compose.ComposeCalls;

public final class PinButtonContent implements Function2 {
    public final int kind;
    /**
     * The message is read on every invoke, so label and colour track its current pinned flag, file
     * and text.
     */
    public final Message state;

    public PinButtonContent(Message state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) first;
                // A mask of 2 in the low bits means nothing changed; with a skipping composer the
                // previous output is kept.
                if ((((Integer) second).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }

                ImageVector pinIcon = androidx.compose.material.icons.filled.PushPinKt.getPushPin(androidx.compose.material.icons.Icons.Filled.INSTANCE);
                boolean pinned = state.getPinned();
                // The label names the action a tap would take: a pinned message shows "Unpin".
                String label = pinned ? "Unpin" : "Pin";
                // Pinned uses inputColor, unpinned uses backgroundColor.
                long color = pinned ? app.compose.ComposeCallsKt.inputColor() : app.compose.ComposeCallsKt.backgroundColor();
                ComposeCalls.Icon(pinIcon, label, null, color, composer, 0, 4);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) first;
                if ((((Integer) second).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }

                Message msg = state;
                FileRef attachment = msg.getFile();
                String label2;
                // The attachment name wins; the text is used when there is no file or the file has
                // no name.
                if (attachment == null || (label2 = attachment.getName()) == null) {
                    // take keeps at most 60 characters: a 100-character text becomes its first 60,
                    // while a 20-character text stays whole.
                    label2 = StringsKt.take(msg.getText(), 60);
                }

                // Passes 2, false and 1 in the slots that StyledTextContent forwards as overflow,
                // softWrap and maxLines.
                ChangelogUiKt.ShowTextLine(label2, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer2, 0, 3120, 120830);
                return Unit.INSTANCE;
        }
    }
}
