/*
 * After a 900 ms suspend, removes the listed pending message ids from the database.
 */
package app.tasks

import kotlinx.coroutines.delay

class DelayedSaveMessages(
    private val service: AccountManager,
    private val pendingIds: ArrayList<String>
) {
    suspend fun run() {
        delay(900L)
        service.database.deleteMessages(pendingIds)
    }
}
