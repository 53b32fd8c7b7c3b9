/*
 * Lists the database's contacts as tappable rows and re-reads them only when the database's
 * version flow gives a new value, so the list keeps up with changes without a query on every
 * recomposition.
 */
package app.chat.contacts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor

/** The contacts in the database's order (by name); a tap hands on the contact's index in that order. */
@Composable
fun ContactList(onClick: (Int) -> Unit) {
    val database = AppAccessor.database
    val version by database.versionFlow.collectAsState()
    // Keyed on version: a new version re-runs getAllContacts, and other recompositions reuse the
    // list already read.
    val contacts = remember(version) { database.getAllContacts() }
    Column {
        contacts.forEachIndexed { index, contact ->
            Text(contact.displayName, Modifier.fillMaxWidth().clickable { onClick(index) }.padding(horizontal = 16.dp, vertical = 12.dp))
        }
    }
}
