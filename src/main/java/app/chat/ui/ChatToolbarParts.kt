package app.chat.ui

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import app.backup.AppAccessor
import app.chat.model.Chat
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.SendPendingMessages

/*
 * The pieces that the chat screen's top bar (ToolbarContent.kt) calls: the calls, the chat's menus and the actions
 * on the selected messages.
 */

/** Starts a one-to-one voice or video call with the chat's user: StartCallAction (kind 0 video) opens CallActivity with "call_user". */
internal fun startCall(ctx: Context, chat: Chat, video: Boolean) {
    StartCallAction(ctx, chat, if (video) 0 else 1).invoke()
}

/** Shows the group's members by name. */
internal fun openMembers(ctx: Context, chat: Chat, groupInfo: Pair<*, *>) {
    val messenger = AppAccessor.messenger
    AlertDialog.Builder(ctx).setTitle(chat.title)
        .setItems(chat.members.map { messenger.displayName(it) }.toTypedArray(), null)
        .setPositiveButton("OK", null).show()
}

/** The chat menu's icon: the disappearing timer, tinted while a timer is set (ChatSettingItems kind 0). */
@Composable
internal fun ChatMenuIcon(chat: Chat) {
    ChatSettingItems(chat, 0).invoke(currentComposer, 0)
}

@Composable
internal fun ChatDropdownMenu(expanded: Boolean, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    DropdownMenu(expanded, onDismiss, content = content)
}

/**
 * The chat menu: mute or unmute its notifications (ChatSettingItems kinds 1 and 2, MuteChatTask kind 1), then its
 * disappearing timer, Off to a week (ComposeContent kind 0; DisappearTimerTask sets it for both sides).
 */
@Composable
internal fun ChatMenuItems(chat: Chat, auth: AccountManager, chatId: String, open: MutableState<Boolean>) {
    DropdownMenuItem({ ChatSettingItems(chat, 1).invoke(currentComposer, 0) }, MuteChatTask(chatId, chat, open),
        leadingIcon = { ChatSettingItems(chat, 2).invoke(currentComposer, 0) })
    ComposeContent(chat, auth, chatId, open, 0).invoke(null, currentComposer, 0)
}

/** The other menu: search the chat, select messages, clear the history. */
@Composable
internal fun MoreMenuItems(chat: Chat, chatId: String, messages: List<Message>, open: MutableState<Boolean>,
    searchOpen: MutableState<Boolean>, selectedIds: SnapshotStateList<String>, clearDialogOpen: MutableState<Boolean>) {
    DropdownMenuItem({ ChatMenuActions(9).invoke(currentComposer, 0) }, { open.value = false; searchOpen.value = true }, leadingIcon = { ChatMenuActions(17).invoke(currentComposer, 0) })
    messages.lastOrNull { it.kind != "system" }?.let { last ->
        DropdownMenuItem({ ShowTextLine("Select") }, { open.value = false; selectedIds.add(last.id) })
    }
    DropdownMenuItem({ ShowTextLine("Clear history") }, { open.value = false; clearDialogOpen.value = true })
}

/** Asks before the selected messages are deleted. */
internal fun confirmDelete(selectedIds: SnapshotStateList<String>, deleteDialogOpen: MutableState<Boolean>) {
    if (selectedIds.isNotEmpty()) deleteDialogOpen.value = true
}

/** Copies the messages' texts, one a line, and ends the selection. */
internal fun copyMessages(ctx: Context, messages: List<Message>, selectedIds: SnapshotStateList<String>) {
    ctx.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("messages", messages.joinToString("\n") { it.text }))
    Toast.makeText(ctx, "Copied", Toast.LENGTH_SHORT).show()
    selectedIds.clear()
}

/** Forwards the selected messages to the chats ticked in the list, each of them (ChatActionTask3 kind 6: SendPendingMessages, "Forwarded"). */
internal fun forwardMessages(ctx: Context, auth: AccountManager, selectedIds: SnapshotStateList<String>) {
    val ids = selectedIds.toList()
    val chats = auth.database.getChats().filter { !it.isSelf }
    val chosen = androidx.compose.runtime.mutableStateListOf<String>()
    AlertDialog.Builder(ctx).setTitle("Forward to…")
        .setMultiChoiceItems(chats.map { it.title }.toTypedArray(), null) { _, which, on -> if (on) chosen.add(chats[which].id) else chosen.remove(chats[which].id) }
        .setPositiveButton("Send") { _, _ -> if (chosen.isNotEmpty()) ChatActionTask3(6, androidx.compose.runtime.mutableStateOf(ids), auth, ids, chosen, ctx)(); selectedIds.clear() }
        .setNegativeButton("Cancel", null).show()
}

