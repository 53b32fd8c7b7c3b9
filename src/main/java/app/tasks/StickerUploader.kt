/*
 * Sends a local image file as a sticker message, for premium users only. A local outgoing message
 * is stored first. The file's encrypted upload reference is then reused from a key-value cache or
 * created and cached. That reference is attached to the stored message and a sticker JSON is
 * delivered. Any exception during upload or delivery marks the message failed with status -1
 * instead of propagating.
 */
package app.tasks

import android.util.Log
import app.backup.AttachmentJson
import app.backup.EmojiUtils
import app.chat.model.FileRef
import app.chat.model.Message
import java.io.File
import org.json.JSONObject

internal class StickerUploader(
    private val repo: AccountManager,
    private val filePath: String,
    private val chatId: String,
) {
    suspend fun upload() {
        val isPremium = repo.isPremium()

        if (!isPremium) return

        val file = File(filePath)

        if (!file.exists()) return

        val messageId = AccountManager.newUuid()

        val currentTime = System.currentTimeMillis()

        val extension = file.extension.lowercase()

        val emojiName = "emoji.$extension"

        val myUsername = repo.getUsername()

        val attachment = FileRef("", "", emojiName, EmojiUtils.getMimeType(repo, file), file.length(), filePath)

        val localMessage = Message(
            id = messageId,
            chatId = chatId,
            sender = myUsername,
            timestamp = currentTime,
            kind = "sticker",
            text = "",
            file = attachment,
            status = 0,
            outgoing = true,
            expiresAt = repo.getExpiryTime(currentTime, chatId)
        )

        val db = repo.database

        // The message is inserted with status 0 before any upload, so it exists locally even when
        // sending later fails and it is marked -1.
        db.insertMessage(localMessage)

        // The s:me chat gets no upload: the message is marked status 1 and keeps only its local
        // file path.
        if (chatId == "s:me") {
            db.setMessageStatus(1, messageId)

            return
        }

        try {
            val cacheKey = "ce_ref_${file.name}"

            val cacheValue = db.getStringKv(cacheKey)

            val nowMs = System.currentTimeMillis()

            val cacheTimestamp = db.getStringKv("${cacheKey}_ts")

            // With no stored timestamp the age equals the current epoch time, far past the limit,
            // so the file is encrypted again.
            val cacheAge = nowMs - (cacheTimestamp?.toLongOrNull() ?: 0L)

            // A cached upload reference is reused for up to 25 days
            val ref = if (cacheValue != null && cacheAge < 2_160_000_000L) {
                AttachmentJson.fromJson(JSONObject(cacheValue))
            } else {
                val mimeType = EmojiUtils.getMimeType(repo, file)

                val encrypted = repo.encryptUpload(file, emojiName, mimeType)

                db.putStringKv(cacheKey, AttachmentJson.toJson(encrypted).toString())

                db.putStringKv("${cacheKey}_ts", System.currentTimeMillis().toString())

                encrypted
            }

            // Replaces the message's file entry with the upload reference while keeping filePath.
            val localRef = FileRef.withLocalPath(filePath, ref)

            db.setMessageFile(messageId, localRef)

            val json = repo.buildMessageJson(currentTime, chatId, messageId, "sticker")
                .put("text", "")
                .put("file", AttachmentJson.toJson(ref))

            repo.deliver(messageId, chatId, json)
        } catch (e: Exception) {
            Log.w("EVDEZO", "emoji send", e)

            db.setMessageStatus(-1, messageId)
        }
    }
}
