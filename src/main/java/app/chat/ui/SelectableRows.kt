package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import app.chat.model.Contact
import app.compose.DrawSavedHeader
import app.compose.drawAvatar

/** LazyListBuilder's kind 0 row (ListItemContent): a contact, checked while [selected] holds its username; a tap toggles it. */
@Composable
fun SelectableContactRow(contact: Contact, selected: SnapshotStateList<String>) {
    ContactRow(contact, { Checkbox(contact.username in selected, null) }) {
        if (contact.username in selected) selected.remove(contact.username) else selected.add(contact.username)
    }
}

/** LazyListBuilder's kind 2 row (ListItemContent): a chat, checked while [selected] holds its id; a tap toggles it. */
@Composable
fun SelectableChatRow(chat: Chat, selected: SnapshotStateList<String>) {
    Row(
        Modifier.fillMaxWidth().clickable {
            if (chat.id in selected) selected.remove(chat.id) else selected.add(chat.id)
        }.padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(chat.id in selected, { if (it) selected.add(chat.id) else selected.remove(chat.id) })
        val name = if (chat.isSelf) "Saved Messages" else if (chat.title.isBlank()) chat.userId else chat.title
        if (chat.isSelf) DrawSavedHeader(34f) else drawAvatar(name, chat.avatar, 34f, chat.isGroup)
        Spacer(Modifier.width(10.dp))
        ShowTextLine(name, maxLines = 1)
    }
}
