/*
 * Downloads a message's attachment, discarding any exception the download throws.
 */
package app.tasks

import app.chat.model.Message

internal class MessageFileLoader(
    private val repo: AccountManager,
    private val message: Message,
) {
    suspend fun load() {
        // Failures are ignored
        runCatching { repo.downloadAttachment(message) }
    }
}
