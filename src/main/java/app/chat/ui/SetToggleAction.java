/*
 * When invoked, flips whether the captured chat's id is in a shared SnapshotStateList: present ids
 * are removed, absent ones are added. The list drives recomposition in any composable reading it,
 * and caseIndex does not change the behaviour.
 */
package app.chat.ui;

import kotlin.Unit;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.jvm.functions.Function0;
import app.chat.model.Chat;

/** Toggles membership of the item's chat id in the set. */
public final class SetToggleAction implements Function0 {
    public final int caseIndex;
    public final SnapshotStateList set;
    public final Chat item;

    public SetToggleAction(SnapshotStateList set, Chat chat, int i) {
        this.caseIndex = i;
        this.set = set;
        this.item = chat;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // For example, with list [a, b] and chat id b, the first call gives [a] and a
                // second call gives [a, b] again.
                if (this.set.contains(this.item.getId())) {
                    this.set.remove(this.item.getId());
                } else {
                    this.set.add(this.item.getId());
                }
                return Unit.INSTANCE;
            // Same steps as case 0.
            default:
                if (this.set.contains(this.item.getId())) {
                    this.set.remove(this.item.getId());
                } else {
                    this.set.add(this.item.getId());
                }
                return Unit.INSTANCE;
        }
    }
}
