package app.chat.ui;

import app.chat.model.Chat;

/**
 * Tap handler for a chat row. While any chat is selected, a tap only changes the selection. With
 * none selected, it passes the chat id to onSelect.
 */
public final class ToggleItemAction implements functions.Callback {

  public final snapshots.ActionQueue selected;
  public final HapticFeedbackHelper host;
  public final boolean remove;
  public final Chat item;
  public final functions.Callback2 onSelect;

  public ToggleItemAction(
      snapshots.ActionQueue actionQueue, HapticFeedbackHelper hapticFeedbackHelper$Host, boolean z, Chat chat, functions.Callback2 function2) {
    this.selected = actionQueue;
    this.host = hapticFeedbackHelper$Host;
    this.remove = z;
    this.item = chat;
    this.onSelect = function2;
  }

  @Override
  public final Object run() {
    snapshots.ActionQueue actionQueue = this.selected;
    boolean z = !actionQueue.isEmpty();
    Chat chat = this.item;
    // The haptic tick fires only in selection mode. remove is fixed when the action is built, so
    // it must match whether chat.chatId is already in selected.
    if (z) {
      this.host.performKeyTap();
      if (this.remove) {
        actionQueue.remove(chat.chatId);
      } else {
        actionQueue.add(chat.chatId);
      }
    } else {
      this.onSelect.invoke(chat.chatId, null);
    }
    return core.UnitValue.INSTANCE;
  }
}
