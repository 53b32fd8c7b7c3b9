package app.chat.ui;

import stdlib.Unit;
import snapshots.ActionQueue;
import functions.Callback;
import app.chat.model.Chat;

/** Toggles membership of the item's chat id in the set. */
public final class SetToggleAction implements Callback {
    public final int caseIndex;
    public final ActionQueue set;
    public final Chat item;

    public SetToggleAction(ActionQueue set, Chat chat, int i) {
        this.caseIndex = i;
        this.set = set;
        this.item = chat;
    }

    @Override
    public final Object call() {
        switch (this.caseIndex) {
            case 0:
                // contains() is checked first so that each call flips membership: the id is
                // removed when present and added when absent.
                if (this.set.contains(this.item.chatId)) {
                    this.set.remove(this.item.chatId);
                } else {
                    this.set.add(this.item.chatId);
                }
                return Unit.INSTANCE;
            default:
                if (this.set.contains(this.item.chatId)) {
                    this.set.remove(this.item.chatId);
                } else {
                    this.set.add(this.item.chatId);
                }
                return Unit.INSTANCE;
        }
    }
}
