/*
 * Click action that gives long-press haptic feedback and appends the chat's id to the selection
 * list, unless removing is set, in which case it does nothing.
 */
package app.chat.ui;

import app.chat.model.Chat;

public final class SelectItemAction implements kotlin.jvm.functions.Function0 {

    public final boolean removing;
    public final HapticFeedbackHelper host;
    public final androidx.compose.runtime.snapshots.SnapshotStateList selected;
    public final Chat item;

    public SelectItemAction(boolean z, HapticFeedbackHelper hapticFeedbackHelper$Host, androidx.compose.runtime.snapshots.SnapshotStateList actionQueue, Chat chat) {
        this.removing = z;
        this.host = hapticFeedbackHelper$Host;
        this.selected = actionQueue;
        this.item = chat;
    }

    @Override
    public final Object invoke() {
        if (!this.removing) {
            this.host.performLongPress();
            // add does not check for an existing entry, so a repeated call lists the same id
            // twice.
            this.selected.add(this.item.getId());
        }
        return kotlin.Unit.INSTANCE;
    }
}
