package app.tasks

import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends a failed message of one's own again (the chat's tap on it, TaskRunnable kind 3) through OutgoingMessageSender: the outbox
 * flushed while it is still queued there, else its attachment uploaded when it has no file yet, then delivered as at first.
 */
class MessageRetryTask(
    private val repository: AccountManager,
    private val message: Message,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only one's own message that failed goes again.
        if (!message.outgoing || message.status != -1) return
        OutgoingMessageSender(repository, message).run()
    }
}
