/*
 * Waits 900 ms, then deletes the given message ids from the service database.
 */
package app.tasks

import kotlinx.coroutines.delay

class DelayedFlushMessages(
    private val service: AccountManager,
    private val messageIds: List<String>
) {
    suspend fun run() {
        delay(900L)
        service.database.deleteMessages(messageIds)
    }
}
