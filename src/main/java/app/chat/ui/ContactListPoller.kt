/*
 * Refreshes the presence set for one-to-one chat partners every 20 seconds. Because the loop never
 * returns, it stops only when its coroutine is cancelled.
 */
package app.chat.ui

import app.api.ApiService
import app.chat.model.Chat
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ContactListPoller(
    private val chatsState: MutableState<List<Chat>>,
    private val contactsState: MutableState<Set<String>?>,
) {
    suspend fun poll(): Nothing {
        while (true) {
            val ids = chatsState.value.filter { !it.isGroup && !it.isSelf }
                .map { it.userId }
                .distinct()
            if (ids.isNotEmpty()) {
                // A failed request or a non-Set result keeps the previous set. An empty id list
                // skips the request but still waits.
                runCatching { ApiService.fetchPresence(ids) as Set<String> }.onSuccess { contactsState.value = it }
            }
            delay(20_000L)
        }
    }
}
