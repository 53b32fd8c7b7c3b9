package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.chat.model.Contact

/** LazyListBuilder's kind 0 row (ListItemContent): a contact, checked while [selected] holds its username; a tap toggles it. */
@Composable
fun SelectableContactRow(contact: Contact, selected: SnapshotStateList<String>) {
    ContactRow(contact, { CallLabelContent(selected, 1, contact).invoke(androidx.compose.runtime.currentComposer, 0) }) {
        if (contact.username in selected) selected.remove(contact.username) else selected.add(contact.username)
    }
}
