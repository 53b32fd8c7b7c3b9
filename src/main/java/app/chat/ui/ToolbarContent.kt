/*
 * Builds the chat screen's top-bar buttons in two modes: normal, and while messages are selected.
 * Each button appears only when its condition on the chat, the account or the selection holds. A
 * click either sets a MutableState owned by the caller, such as a menu or dialog flag, or runs an
 * action helper with the selection. In selection mode the selected messages are recomputed from
 * messages and selectedIds on every recomposition, so their order follows the message list, not
 * the order of taps.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Forward
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.chat.model.Chat
import app.chat.model.Message
import app.tasks.AccountManager

// Top bar actions of the chat screen when nothing is selected.
@Composable
internal fun RowScope.ChatToolbarActions(
    chat: Chat,
    ctx: Context,
    auth: AccountManager,
    groupInfo: Pair<*, *>,
    chatMenuOpen: MutableState<Boolean>,
    chatId: String,
    moreMenuOpen: MutableState<Boolean>,
    messages: List<Message>,
    searchOpen: MutableState<Boolean>,
    selectedIds: SnapshotStateList<String>,
    clearDialogOpen: MutableState<Boolean>,
) {
    // Voice and video calls appear only in one-to-one chats, never in groups or the self chat.
    if (!chat.isGroup && !chat.isSelf) {
        IconButton(onClick = { startCall(ctx, chat, video = false) }) {
            Icon(Icons.Default.Call, contentDescription = null)
        }
    }
    if (!chat.isGroup && !chat.isSelf) {
        IconButton(onClick = { startCall(ctx, chat, video = true) }) {
            Icon(Icons.Default.Videocam, contentDescription = null)
        }
    }
    // Adding members needs a group chat for which canView holds for the current user.
    if (chat.isGroup && chat.canView(auth.getUsername())) {
        IconButton(onClick = { openMembers(ctx, chat, groupInfo) }) {
            Icon(Icons.Default.PersonAdd, contentDescription = null)
        }
    }
    // Each button shares a Box with its menu; the menu shows while the caller's flag is true, the
    // click sets the flag and the dismiss lambda clears it.
    Box {
        IconButton(onClick = { chatMenuOpen.value = true }) {
            ChatMenuIcon(chat)
        }
        ChatDropdownMenu(chatMenuOpen.value, { chatMenuOpen.value = false }) {
            ChatMenuItems(chat, auth, chatId, chatMenuOpen)
        }
    }
    Box {
        IconButton(onClick = { moreMenuOpen.value = true }) {
            Icon(Icons.Default.MoreVert, contentDescription = null)
        }
        ChatDropdownMenu(moreMenuOpen.value, { moreMenuOpen.value = false }) {
            MoreMenuItems(chat, chatId, messages, moreMenuOpen, searchOpen, selectedIds, clearDialogOpen)
        }
    }
}

// Top bar actions while messages are selected.
@Composable
internal fun RowScope.SelectionToolbarActions(
    messages: List<Message>,
    chat: Chat,
    auth: AccountManager,
    editing: MutableState<Message?>,
    ctx: Context,
    selectedIds: SnapshotStateList<String>,
    chatId: String,
    replyTo: MutableState<Message?>,
    inputText: MutableState<String>,
    deleteDialogOpen: MutableState<Boolean>,
    selectionMenuOpen: MutableState<Boolean>,
) {
    // Filtering messages keeps list order, so tapping the fifth message and then the second still
    // makes the fifth message last.
    val selected = messages.filter { selectedIds.contains(it.id) }
    val last = selected.lastOrNull()
    // Checked for emptiness first, since all() on an empty list is true; delete, copy, forward and
    // save all depend on this flag.
    val allNotify = selected.isNotEmpty() && selected.all { auth.shouldNotify(it) }
    // Reply targets only last and is hidden for system and call entries.
    if (last != null && last.kind !in listOf("system", "call") && chat.canView(auth.getUsername())) {
        IconButton(onClick = { UiActionTask(source = last, primary = replyTo, secondary = editing, tertiary = selectedIds, kind = 4)() }) {
            Icon(Icons.AutoMirrored.Filled.Reply, contentDescription = null)
        }
    }
    // Edit is offered only for your own text message whose once value is 0.
    if (last != null && last.outgoing && last.kind == "text" && last.once == 0) {
        IconButton(onClick = { ChatActionTask3(last, selectedIds, editing, replyTo, inputText)() }) {
            Icon(Icons.Default.Edit, contentDescription = null)
        }
    }
    if (allNotify) {
        IconButton(onClick = { confirmDelete(selectedIds, deleteDialogOpen) }) {
            Icon(Icons.Default.Delete, contentDescription = null)
        }
    }
    // Selected messages that have text worth copying.
    val withText = messages.filter { selectedIds.contains(it.id) && !it.text.isBlank() && it.kind != "system" }
    // Copy passes only the text-bearing subset, not the whole selection.
    if (withText.isNotEmpty() && allNotify) {
        IconButton(onClick = { copyMessages(ctx, withText, selectedIds) }) {
            Icon(Icons.Default.ContentCopy, contentDescription = null)
        }
    }
    if (!chat.isSelf && allNotify) {
        IconButton(onClick = { forwardMessages(ctx, auth, selectedIds) }) {
            Icon(Icons.AutoMirrored.Filled.Forward, contentDescription = null)
        }
    }
    // Save to Saved Messages (ActionTask kind 6): the selection, with its files, copied into the self chat.
    if (!chat.isSelf && allNotify) {
        IconButton(onClick = { ActionTask(ctx, auth, selectedIds, 6).invoke() }) {
            ChatMenuActions(6).invoke(androidx.compose.runtime.currentComposer, 0)
        }
    }
    // single is non-null only when exactly one id is selected and its message is still in
    // messages.
    val single = if (selectedIds.size == 1) messages.firstOrNull { it.id == selectedIds[0] } else null
    if (single != null && single.kind != "system" && single.kind != "call") {
        IconButton(onClick = { UiActionTask(source = chatId, primary = auth, secondary = single, tertiary = selectedIds, kind = 5)() }) {
            PinButtonContent(single, 0).invoke(androidx.compose.runtime.currentComposer, 0)
        }
    }
    // The star button needs a sticker whose file has a local path.
    if (single != null && single.kind == "sticker" && single.file?.localPath != null) {
        IconButton(onClick = { UiActionTask(source = auth, primary = single, secondary = selectedIds, tertiary = ctx, kind = 6)() }) {
            Icon(Icons.Default.Star, contentDescription = null)
        }
    }
    // One received text: Translate (ActionTask kind 8), and again for the original.
    if (single != null && !single.outgoing && single.kind == "text" && single.once == 0) {
        // The selection is cleared right after translation starts.
        androidx.compose.material3.TextButton(onClick = { translateMessage(single, auth.scope, ctx); selectedIds.clear() }) { ShowTextLine("Translate") }
    }
    // The overflow button always shows, whatever is selected; it only opens the selection menu.
    IconButton(onClick = { selectionMenuOpen.value = true }) {
        Icon(Icons.Default.MoreVert, contentDescription = null)
    }
}
