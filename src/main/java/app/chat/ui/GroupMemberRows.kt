package app.chat.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.compose.ComposeCalls
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The member rows of a group's info (SettingsCardContent, ChatInfoContent's MembersSection): their
// order, what a tap does, and the menu an admin opens on a member.

/** Members of the same rank by the name the account shows for them. */
class SessionLambdas(private val accounts: AccountManager, private val kind: Int) : (String) -> Comparable<*>? {
    override fun invoke(member: String): Comparable<*>? = accounts.displayName(member).lowercase()
}

/** A tap on a member's row: an admin ([enabled]) opens or closes its menu; your own row has none. */
class ContactClickAction(
    private val enabled: Boolean,
    private val member: String,
    private val accounts: AccountManager,
    private val chat: Chat,
    private val selected: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        if (!enabled || member == accounts.getUsername() || member !in chat.members) return
        selected.value = if (selected.value == member) null else member
    }
}

/** Small state actions; [kind] 25 closes the group emoji picker and 26 the member menu that [state] holds open, 24, 27 and 28 open a dialog or sheet. */
class StateActions(private val kind: Int, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> state.value = state.value != true
            25 -> state.value = false
            26 -> state.value = null
            // FolderList's new folder (FolderContentLambda) and the calls tab's two header buttons (ChatListContent2 kind 0): each opens its dialog or sheet.
            24, 27, 28 -> state.value = true
        }
    }
}

/** The menu under a member's row while [expanded]: [content] holds its items; [onDismiss] closes it. */
@Composable
fun ContactMenu(expanded: Boolean, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    if (expanded) Column(Modifier.padding(start = 44.dp), content = content)
}
