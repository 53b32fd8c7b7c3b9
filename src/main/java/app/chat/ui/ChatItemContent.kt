/*
 * Builds selectable rows for lazy lists of chats and contacts, where each row toggles a key in a
 * SnapshotStateList that the caller owns and reads back as the current selection. Chat rows store
 * chat.id while contact rows store contact.username, so one list shared by both would hold both
 * kinds of key. The compact and large chat variants draw the same content and differ only in
 * padding, avatar size, spacing and text style.
 */
package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.model.Chat
import app.chat.model.Contact
import app.compose.DrawSavedHeader
import app.compose.drawAvatar

internal fun LazyListScope.ChatItemContent(
    chats: List<Chat>,
    selected: SnapshotStateList<String>,
) {
    // No key is passed to items, so Compose tracks rows by their position in chats.
    items(chats) { chat -> chatCheckRow(chat, selected) }
}

/** One of ChatItemContent's rows (the item content that ActionHandler kind 6's items lay out too). */
@Composable
fun chatCheckRow(chat: Chat, selected: SnapshotStateList<String>) {
        Row(
            Modifier.fillMaxWidth().clickable {
                // Tapping anywhere on the row flips membership: a present id is removed and an
                // absent one is added, so repeated taps never add the id twice.
                if (chat.id in selected) selected.remove(chat.id) else selected.add(chat.id)
            }.padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                chat.id in selected,
                { if (it) selected.add(chat.id) else selected.remove(chat.id) },
            )
            // The user's own chat gets the saved header instead of an avatar; for other chats a
            // blank title such as "  " makes the avatar fall back to userId.
            if (chat.isSelf) DrawSavedHeader(34f)
            else drawAvatar(
                if (chat.title.isBlank()) chat.userId else chat.title, chat.avatar, 34f, chat.isGroup,
            )
            Spacer(Modifier.width(10.dp))
            // Uses the same fallback order as the avatar: self chat first, then userId when the
            // title is blank, otherwise the title.
            val name = if (chat.isSelf) "Saved Messages"
            else if (chat.title.isBlank()) chat.userId else chat.title
            ShowTextLine(name, maxLines = 1)
        }
}

internal fun LazyListScope.ContactItemContent(
    contacts: List<Contact>,
    selected: SnapshotStateList<String>,
) {
    items(contacts) { contact ->
        ContactRow(contact, { Checkbox(contact.username in selected, null) }) {
            if (contact.username in selected) selected.remove(contact.username) else selected.add(contact.username)
        }
    }
}

internal fun LazyListScope.LargeChatItemContent(
    chats: List<Chat>,
    selected: SnapshotStateList<String>,
) {
    items(chats) { chat ->
        Row(
            Modifier.fillMaxWidth().clickable {
                if (chat.id in selected) selected.remove(chat.id) else selected.add(chat.id)
            }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                chat.id in selected,
                { if (it) selected.add(chat.id) else selected.remove(chat.id) },
            )
            // Here the avatar is 44 rather than 34, matching the taller 12 dp padding.
            if (chat.isSelf) DrawSavedHeader(44f)
            else drawAvatar(
                if (chat.title.isBlank()) chat.userId else chat.title, chat.avatar, 44f, chat.isGroup,
            )
            Spacer(Modifier.width(12.dp))
            val name = if (chat.isSelf) "Saved Messages"
            else if (chat.title.isBlank()) chat.userId else chat.title
            ShowTextLine(name, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}
