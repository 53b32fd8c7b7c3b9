package app.tasks

import app.backup.AttachmentJson
import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends a failed message of one's own again (the chat's retry tap): its stored text, reply, attachment reference and
 * view-once flag are built into the payload again and delivered to the chat as at first; it shows as sending meanwhile.
 */
class MessageRetryTask(
    private val repository: AccountManager,
    private val message: Message,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.database.setMessageStatus(0, message.id)
        val wire = repository.buildMessageJson(message.timestamp, message.chatId, message.id, message.kind).put("text", message.text)
        message.reply?.let { wire.put("reply", AccountManager.toJson(it)) }
        message.file?.let { wire.put("file", AttachmentJson.toJson(it)) }
        if (message.once > 0) {
            wire.put("once", true)
            if (message.duration > 0) wire.put("dur", message.duration)
        }
        repository.deliver(message.id, message.chatId, wire)
    }
}
