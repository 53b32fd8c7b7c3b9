/*
 * Click action for a chat row. While a selection is in progress, it gives a key-tap haptic and
 * then adds or removes the chat's id depending on remove. When nothing is selected, it passes the
 * id to onSelect with null as the second argument.
 */
package app.chat.ui;

import app.chat.model.Chat;

public final class ToggleItemAction implements kotlin.jvm.functions.Function0 {

  public final androidx.compose.runtime.snapshots.SnapshotStateList selected;
  public final HapticFeedbackHelper host;
  public final boolean remove;
  public final Chat item;
  public final kotlin.jvm.functions.Function2 onSelect;

  public ToggleItemAction(
      androidx.compose.runtime.snapshots.SnapshotStateList actionQueue, HapticFeedbackHelper hapticFeedbackHelper$Host, boolean z, Chat chat, kotlin.jvm.functions.Function2 function2) {
    this.selected = actionQueue;
    this.host = hapticFeedbackHelper$Host;
    this.remove = z;
    this.item = chat;
    this.onSelect = function2;
  }

  @Override
  public final Object invoke() {
    androidx.compose.runtime.snapshots.SnapshotStateList actionQueue = this.selected;
    boolean z = !actionQueue.isEmpty();
    Chat chat = this.item;
    // A non-empty list means selection mode, so a plain click edits the selection instead of
    // calling onSelect.
    if (z) {
      this.host.performKeyTap();
      if (this.remove) {
        // remove drops only the first matching id, and add does not check for duplicates.
        actionQueue.remove(chat.getId());
      } else {
        actionQueue.add(chat.getId());
      }
    } else {
      this.onSelect.invoke(chat.getId(), null);
    }
    return kotlin.Unit.INSTANCE;
  }
}
