package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.chat.model.Chat
import app.chat.model.Message
import app.compose.ComposeCalls
import app.tasks.AccountManager

private val closeIcon = (@Composable { Icon(Icons.Rounded.Close, "Close") }) as ComposableLambda

/**
 * The chat top bar's slots while messages are selected (SettingsContent's first bar): kind 0 the
 * title, the number selected; kind 1 the close button, which clears the selection.
 */
class SelectionActionsContent(private val kind: Int, private val items: SnapshotStateList<*>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd()
        else if (kind == 0) ComposeCalls.ShowTextLine(items.size.toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        else ComposeCalls.IconButton({ items.clear() }, null, false, null, null, closeIcon, composer, 196608, 30)
    }
}

/**
 * The chat top bar's actions: with the first constructor the selection's (SelectionToolbarActions),
 * with the second the chat's own (ChatToolbarActions), each taking its values in the same order.
 */
class ToolbarContent private constructor(private val actions: @Composable RowScope.() -> Unit) : (RowScope, Composer, Int) -> Unit {
    constructor(
        messages: List<Message>, chat: Chat, auth: AccountManager, editing: MutableState<Message?>, ctx: Context,
        selectedIds: SnapshotStateList<String>, chatId: String, replyTo: MutableState<Message?>, inputText: MutableState<String>,
        deleteDialogOpen: MutableState<Boolean>, selectionMenuOpen: MutableState<Boolean>,
    ) : this({ SelectionToolbarActions(messages, chat, auth, editing, ctx, selectedIds, chatId, replyTo, inputText, deleteDialogOpen, selectionMenuOpen) })

    constructor(
        chat: Chat, ctx: Context, auth: AccountManager, groupInfo: Pair<*, *>, chatMenuOpen: MutableState<Boolean>, chatId: String,
        moreMenuOpen: MutableState<Boolean>, messages: List<Message>, searchOpen: MutableState<Boolean>,
        selectedIds: SnapshotStateList<String>, clearDialogOpen: MutableState<Boolean>,
    ) : this({ ChatToolbarActions(chat, ctx, auth, groupInfo, chatMenuOpen, chatId, moreMenuOpen, messages, searchOpen, selectedIds, clearDialogOpen) })

    @Suppress("UNCHECKED_CAST")
    override fun invoke(row: RowScope, composer: Composer, changed: Int) {
        // A composable lambda is a ComposableLambda, whose arity fails Kotlin's cast to a function type.
        (actions as ComposableLambda).invoke(row, composer, changed)
    }
}

/** The chat top bar's title (SettingsContent's third bar): the chat's name, or its id while it has none; a tap opens its info ([onInfo]). */
class ChatRowContent(
    chat: Chat, onInfo: () -> Any?, auth: AccountManager, chatId: String,
    header: MutableState<*>, footer: MutableState<*>, visibility: MutableState<*>,
) : (Composer, Int) -> Unit {
    private val title: @Composable () -> Unit = { TextButton(onClick = { onInfo() }) { ShowTextLine(chat.title.ifBlank { chatId }) } }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd()
        else (title as ComposableLambda).invoke(composer, 0)
    }
}
