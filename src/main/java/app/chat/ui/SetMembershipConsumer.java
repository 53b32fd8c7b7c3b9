/*
 * Consumes a boolean, as from a checkbox, and adds or removes the captured chat's id in a shared
 * SnapshotStateList, so composables reading that list recompose. Both branches do the same thing
 * regardless of caseIndex.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.jvm.functions.Function1;
import app.chat.model.Chat;

/** Adds or removes the item's chat id in the set depending on the boolean argument. */
public final class SetMembershipConsumer implements Function1 {
    public final int caseIndex;
    /**
     * Shared with other UI code, so the edits here are visible to every reader of the list.
     */
    public final SnapshotStateList set;
    public final Chat item;

    public SetMembershipConsumer(SnapshotStateList set, Chat chat, int i) {
        this.caseIndex = i;
        this.set = set;
        this.item = chat;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // A null argument fails with NullPointerException when unboxed.
                boolean z = ((Boolean) obj).booleanValue();
                if (z) {
                    this.set.add(this.item.getId());
                } else {
                    // Removes the first matching entry, and does nothing if the id is absent.
                    this.set.remove(this.item.getId());
                }
                return Unit.INSTANCE;
            default:
                boolean z2 = ((Boolean) obj).booleanValue();
                if (z2) {
                    this.set.add(this.item.getId());
                } else {
                    this.set.remove(this.item.getId());
                }
                return Unit.INSTANCE;
        }
    }
}
