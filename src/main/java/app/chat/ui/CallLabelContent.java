/*
 * Composable lambda whose action field picks between two behaviours. Action 0 draws an icon for a
 * call message. Any other action draws a checkbox that shows and toggles whether a contact's
 * username is in a shared selection list. The untyped content and label fields hold a Message and
 * a name string for action 0, and a SnapshotStateList and a Contact for any other action.
 */
package app.chat.ui;

import app.chat.model.Contact;
import app.chat.model.Message;

public final class CallLabelContent implements kotlin.jvm.functions.Function2 {

    public final int action;
    public final Object content;
    public final Object label;

    public CallLabelContent(Object content, int i, Object label) {
        this.action = i;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.action) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                // When the low two bits of the changed mask equal 2 and the composer reports it is
                // skipping, the group is skipped rather than redrawn.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Uses the video icon when the message text contains "video call", matched
                    // case-sensitively because ignoreCase is false, and the phone icon otherwise;
                    // for example "Missed video call" gives the video icon, "Missed Video Call"
                    // the phone icon. The description is "Call " followed by the label.
                    app.compose.ComposeCalls.Icon(kotlin.text.StringsKt.contains(((Message) this.content).getText(), "video call", false) ? androidx.compose.material.icons.filled.VideocamKt.getVideocam(androidx.compose.material.icons.Icons.Filled.INSTANCE) : androidx.compose.material.icons.filled.CallKt.getCall(androidx.compose.material.icons.Icons.Filled.INSTANCE), "Call " + ((String) this.label), null, app.compose.ComposeCallsKt.backgroundColor(), composer, 0, 4);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Contact contact = (Contact) this.label;
                    String username = contact.getUsername();
                    androidx.compose.runtime.snapshots.SnapshotStateList selected = (androidx.compose.runtime.snapshots.SnapshotStateList) this.content;
                    // Membership is tested by username string, so the box is checked only while
                    // that exact username is in the list.
                    boolean contains = selected.contains(username);
                    boolean changed = composer2.changed(contact);
                    Object remembered = composer2.rememberedValue();
                    // Rebuild the toggle callback only when the contact changed or nothing is remembered yet
                    if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // MultiCallback with tag 1 gets the list and the contact and becomes the
                        // checkbox's change callback.
                        remembered = new MultiCallback(selected, 1, contact);
                        composer2.updateRememberedValue(remembered);
                    }
                    app.compose.ComposeCalls.Checkbox(contains, (kotlin.jvm.functions.Function1) remembered, null, false, null, null, composer2, 0);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
