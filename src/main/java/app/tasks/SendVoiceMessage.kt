/*
 * Sends a recorded voice clip to a chat. The recording is moved into the media directory under a
 * name built from a fresh message id. An outgoing row is then stored with status 0 and a
 * local-only file reference, and the file is encrypted, uploaded and delivered as a JSON body. The
 * chat "s:me" is marked status 1 without any upload, and any exception during upload or delivery
 * marks the row -1.
 */
package app.tasks

import app.backup.AttachmentJson
import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File

class SendVoiceMessage(
    private val sender: AccountManager,
    private val recording: File,
    private val quotedMessage: Message?,
    private val chatId: String,
    private val durationMs: Long,
) {
    suspend fun run() {
        val messageId = AccountManager.newUuid()
        val now = System.currentTimeMillis()
        val file = File(sender.getMediaDir(), messageId + "_voice.m4a")
        // renameTo can fail, for example when the target lies on another filesystem, so the
        // fallback copies the file and then deletes the source.
        if (!recording.renameTo(file)) {
            recording.copyTo(file, overwrite = true)
            recording.delete()
        }

        // The reply record is built once and reused both in the stored row and in the delivered
        // JSON.
        val record = quotedMessage?.let(AccountManager::toRecord)
        val plain =
            FileRef(
                id = "",
                key = "",
                name = "voice.m4a",
                mime = "audio/mp4",
                size = file.length(),
                localPath = file.absolutePath,
            )
        val row =
            Message(
                id = messageId,
                chatId = chatId,
                sender = sender.getUsername(),
                timestamp = now,
                kind = "voice",
                text = "",
                file = plain,
                status = 0,
                outgoing = true,
                expiresAt = sender.getExpiryTime(now, chatId),
                reply = record,
                duration = durationMs,
            )
        // The row is inserted before any network work, so a failed upload still leaves a stored
        // message that can be marked -1.
        sender.database.insertMessage(row)

        // Messages to oneself are stored only and never uploaded.
        if (chatId == "s:me") {
            sender.database.setMessageStatus(1, messageId)
            return
        }

        try {
            val uploaded = sender.encryptUpload(file, "voice.m4a", "audio/mp4")
            // The stored file reference keeps the local path together with the remote data
            // returned by the upload.
            val withRemote = FileRef.withLocalPath(file.absolutePath, uploaded)
            sender.database.setMessageFile(messageId, withRemote)
            val body = sender.buildMessageJson(now, chatId, messageId, "voice")
                .put("file", AttachmentJson.toJson(uploaded))
                .put("dur", durationMs)
            if (record != null) body.put("reply", AccountManager.toJson(record))
            sender.deliver(messageId, chatId, body)
        } catch (_: Exception) {
            sender.database.setMessageStatus(-1, messageId)
        }
    }
}
