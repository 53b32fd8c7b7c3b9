package app.chat.ui;

import app.chat.model.Contact;
import app.chat.model.Message;

/**
 * Two composables, chosen by action. Action 0 needs content as a Message and label as a String.
 * Any other value needs an ActionQueue and a Contact, otherwise the casts throw.
 */
public final class CallLabelContent implements functions.Callback2 {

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
                runtime.UiComposer composer = (runtime.UiComposer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The match is case-sensitive: "video call" gets the video icon, but "Video
                    // call" gets the plain call icon. The button text is "Call " followed by
                    // label.
                    material.ChatButton.show(textutil.StringOps.contains(((Message) this.content).text, "video call", false) ? common.VideoCallIcon.get() : common.CallIcon.get(), "Call " + ((String) this.label), null, ChatThemes.getBackgroundColor(), composer, 0, 4);
                }
                return core.UnitValue.INSTANCE;
            default:
                runtime.UiComposer composer2 = (runtime.UiComposer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    Contact contact = (Contact) this.label;
                    String username = contact.username;
                    snapshots.ActionQueue selected = (snapshots.ActionQueue) this.content;
                    // Selection is keyed by username and read on every composition, so the box
                    // tracks the queue even while the remembered callback is reused.
                    boolean contains = selected.contains(username);
                    boolean changed = composer2.changed(contact);
                    Object remembered = composer2.rememberedValue();
                    // Rebuild the toggle callback only when the contact changed or nothing is remembered yet
                    if (changed || remembered == runtime.Slots.EMPTY) {
                        remembered = new MultiCallback(selected, 1, contact);
                        composer2.updateRememberedValue(remembered);
                    }
                    material.SelectionBox.show(contains, (functions.Callback1) remembered, null, false, null, null, composer2, 0);
                }
                return core.UnitValue.INSTANCE;
        }
    }
}
