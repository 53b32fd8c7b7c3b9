/*
 * Starts a chat with the queried name, puts the matching contact at the front of the history
 * unless that username is already present, and adds the query to recents once.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.chat.model.Contact
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun SaveRecentSearch(
    recents: MutableList<String>,
    queryState: MutableState<String>,
    searchHistory: MutableList<Contact>,
    errorState: MutableState<String?>
) {
    try {
        // Every step rereads queryState.value. If startChatWith throws, neither the history nor
        // the recents list is changed.
        AppAccessor.messenger.startChatWith(queryState.value)
        AppAccessor.callBridge.getContact(queryState.value)?.let { contact ->
            if (searchHistory.none { it.username == contact.username }) {
                searchHistory.add(0, contact)
            }
        }
        if (!recents.contains(queryState.value)) {
            recents.add(queryState.value)
        }
        // Cleared only on success; any failure other than cancellation keeps the query and shows the exception message.
        queryState.value = ""
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = e.message
    }
}
