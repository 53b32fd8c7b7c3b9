/*
 * Turns a picked content URI into a chat message. The file is first copied, or recompressed to
 * JPEG, into the media directory, and a local message row is inserted. For any chat except "s:me",
 * the file is then encrypted and uploaded, and a JSON message is delivered. Status 1 marks the own
 * chat and -1 marks a failed upload or delivery.
 */
package app.tasks

import android.net.Uri
import android.util.Log
import app.backup.AttachmentJson
import app.backup.StickerChatHelper
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File

/**
 * Copies (or compresses) the picked file into the media directory, stores the message
 * locally and then uploads and delivers it.
 */
class FileUploader(
    private val host: AccountManager,
    private val uri: Uri,
    private val allowCompress: Boolean,
    private val chatId: String,
    private val ephemeral: Boolean,
    private val durationSeconds: Int,
    private val text: String,
) {
    suspend fun upload() {
        val db = host.database
        val msgId = AccountManager.newUuid()
        val now = System.currentTimeMillis()
        val (rawName, rawMime) = host.getFileInfo(uri)
        // Compression applies only when allowed and the MIME type is an image without "gif". For
        // example, "image/png" is compressed while "image/gif" is copied unchanged.
        val compress = allowCompress && rawMime.startsWith("image/") && !rawMime.contains("gif")
        // Characters other than word characters, dot, hyphen and space become underscores, so
        // "a/b?.pdf" becomes "a_b_.pdf".
        val safeName = if (compress) "photo.jpg" else rawName.replace(Regex("[^\\w.\\- ]"), "_")
        val f = File(host.getMediaDir(), "${msgId}_$safeName")
        // A read or write failure, including a null input stream, posts a system message and
        // returns before any message row is inserted.
        try {
            if (compress) host.writeResizedImage(uri, f, 2048, false)
            else host.context.contentResolver.openInputStream(uri)!!.use { rx -> f.outputStream().use { rx.copyTo(it, 8192) } }
        } catch (e: Exception) {
            StickerChatHelper.sendSystemMessage(host, chatId, "Couldn't read that file."); return
        }
        val ftype = if (compress) "image" else "file"
        val fname = if (compress) "photo.jpg" else rawName
        val fmime = if (compress) "image/jpeg" else rawMime
        // The first two fields stay empty until upload, and the size is taken from the written
        // file.
        val planned = FileRef("", "", fname, fmime, f.length(), f.absolutePath)
        // "View once" applies only to compressed photos sent to another chat than the own one.
        val once = ephemeral && compress && chatId != "s:me"

        val msg = Message(msgId, chatId, host.getUsername(), now, ftype, text, planned, 0,
            true, host.getExpiryTime(now, chatId), reply = null, forward = null, protectedContent = false,
            duration = if (once) durationSeconds.toLong() else 0L, origin = null, once = if (once) 1 else 0, extra = null)
        db.insertMessage(msg)

        // The own chat is marked with status 1 and is never uploaded or delivered.
        if (chatId == "s:me") { db.setMessageStatus(1, msgId); return }

        try {
            val ref = host.encryptUpload(f, fname, fmime)
            if (once) {
                // View-once: drop the local copy and the stored file reference.
                f.delete()
                // The file column is cleared through raw SQL, and bumpVersion is then called
                // explicitly.
                db.writableDatabase.execSQL("UPDATE messages SET file=NULL WHERE id=?", arrayOf(msgId))
                db.bumpVersion()
            } else {
                db.setMessageFile(msgId, FileRef.withLocalPath(f.absolutePath, ref))
            }

            val body = host.buildMessageJson(now, chatId, msgId, ftype)
                .put("text", text)
                .put("file", AttachmentJson.toJson(ref))
            if (once) {
                body.put("once", true)
                // "dur" is added only when the duration is positive.
                if (durationSeconds > 0) body.put("dur", durationSeconds)
            }
            host.deliver(msgId, chatId, body)
        } catch (e: Exception) {
            Log.w("EVDEZO", "upload", e)
            host.database.setMessageStatus(-1, msgId)
        }
    }
}
