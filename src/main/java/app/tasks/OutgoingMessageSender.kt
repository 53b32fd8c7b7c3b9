/*
 * Sends one stored message. If it is already queued, the outbox is flushed instead. Otherwise it
 * is marked status 0, its attachment is uploaded when it has no file id yet, and the JSON payload
 * with text and file goes to deliver.
 */
package app.tasks

import app.backup.AttachmentJson
import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File

class OutgoingMessageSender(
    private val sender: AccountManager,
    private val request: Message,
) {
    suspend fun run() {
        if (sender.database.countOutbox(request.id) > 0) {
            sender.flushOutbox(false)
            return
        }
        sender.database.setMessageStatus(0, request.id)
        val payload = sender.buildMessageJson(request.timestamp, request.chatId, request.id, request.kind)
            .put("text", request.text)
        // As the first send had it: the quote it answers, view-once with its seconds.
        request.reply?.let { payload.put("reply", AccountManager.toJson(it)) }
        if (request.once > 0) payload.put("once", true).apply { if (request.duration > 0) put("dur", request.duration) }
        var file = request.file
        if (file != null) {
            if (file.id.isEmpty()) {
                try {
                    val src = File(file.localPath!!)
                    val stored = sender.encryptUpload(src, file.name, file.mime)
                    file = FileRef.Companion.withLocalPath(file.localPath, stored)
                    sender.database.setMessageFile(request.id, file)
                } catch (e: Exception) {
                    sender.database.setMessageStatus(-1, request.id)
                    return
                }
            }
            payload.put("file", AttachmentJson.toJson(file))
        }
        sender.deliver(request.id, request.chatId, payload)
    }
}
