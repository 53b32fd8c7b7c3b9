/*
 * Sends a recorded round video. The temp recording is converted into the media directory and
 * stored as an outgoing file message with status 0. Except in the s:me chat, the file is then
 * encrypted, uploaded and delivered as JSON, and status 1 or -1 records the outcome.
 */
package app.tasks

import app.backup.AttachmentJson
import app.backup.VideoConverter
import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File

class VideoRoundUpload(
    private val service: AccountManager,
    private val tempFile: File,
    private val replyTarget: Message?,
    private val chatId: String,
    private val durationMs: Long,
) {
    suspend fun run() {
        // The message id also names the output file, so each message gets its own path.
        val id = AccountManager.newUuid()
        val ts = System.currentTimeMillis()
        // Dönüştürme başarısız olursa ham dosya taşınır; geçici dosya her durumda silinir.
        val out = File(service.getMediaDir(), "${id}_round.mp4").apply {
            try { VideoConverter.convert(service.context, tempFile, this) }
            catch (e: Exception) { if (!tempFile.renameTo(this)) tempFile.copyTo(this, overwrite = true) }
            finally { tempFile.delete() }
        }
        val replyRef = replyTarget?.let(AccountManager::toRecord)
        // Before upload the reference holds name, type, size and local path, with its first two
        // fields empty.
        val pending = FileRef("", "", "round.mp4", "video/mp4", out.length(), out.absolutePath)
        service.database.insertMessage(Message(
            id, chatId, service.getUsername(), ts, "file", "",
            pending,
            status = 0,
            outgoing = true,
            expiresAt = service.getExpiryTime(ts, chatId),
            reply = replyRef,
            duration = durationMs,
            extra = "{\"round\":true}",
        ))
        // Saved Messages are never uploaded; the local copy is the message.
        if (chatId == "s:me") {
            service.database.setMessageStatus(1, id)
            return
        }
        // Any failure in upload, JSON building or delivery marks the message -1 and leaves the
        // local file in place.
        try {
            val fileRef = service.encryptUpload(out, "round.mp4", "video/mp4")
            // The row's file reference is replaced with the uploaded one, joined with the local
            // path, before delivery starts.
            service.database.setMessageFile(id, FileRef.withLocalPath(out.absolutePath, fileRef))
            val json = service.buildMessageJson(ts, chatId, id, "file")
                .put("file", AttachmentJson.toJson(fileRef))
                .put("dur", durationMs)
                .put("round", true)
                .also { replyRef?.let { r -> it.put("reply", AccountManager.toJson(r)) } }
            service.deliver(id, chatId, json)
        } catch (e: Exception) {
            service.database.setMessageStatus(-1, id)
        }
    }
}
