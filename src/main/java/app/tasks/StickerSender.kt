/*
 * Sends a sticker into a chat. It first inserts a local message pointing at the sticker file, then
 * reuses or re-uploads the encrypted file, records the upload, and delivers a message JSON that
 * may carry shared pack details. For the "s:me" chat it stops after the local insert with status
 * 1. Any exception during upload or delivery is logged and sets status -1.
 */
package app.tasks

import android.util.Log
import app.backup.AttachmentJson
import app.backup.StickerChatHelper
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Message
import app.chat.model.Sticker
import org.json.JSONObject
import java.io.File

class StickerSender(private val store: AccountManager, private val request: Sticker, private val chatKey: String) {

    suspend fun send() {
        val sessionId = AccountManager.newUuid()
        val now = System.currentTimeMillis()
        // Pack "mine" counts as no pack, so neither the pack extra nor a pack share is produced.
        val packId = if (request.pack == "mine") null else request.pack
        var sticker: FileRef? = request.file
        val localPath = request.path
        val source = File(localPath)
        // The placeholder FileRef has empty ids and the local path; setMessageFile later swaps in
        // the uploaded reference.
        val cachedMessage = Message(sessionId, chatKey, store.getUsername(), now, "sticker", "", FileRef("", "", "sticker.png", "image/png", source.length(), localPath), 0, true, store.getExpiryTime(now, chatKey), reply = null, forward = null, protectedContent = false, duration = 0L, origin = null, once = 0, extra = if (packId == null) null else JSONObject().put("pack", JSONObject().put("id", packId).put("name", StickerChatHelper.getPackName(store, packId))).toString())
        val db = store.database
        db.insertMessage(cachedMessage)
        if (chatKey == "s:me") {
            db.setMessageStatus(1, sessionId)
            return
        }
        try {
            val sentAt = System.currentTimeMillis()
            // The timestamp is stored as text; a missing or unparsable value counts as 0, which
            // forces an upload.
            val lastSent = db.getStringKv("sticker_ts_" + request.id)
            // Upload again when there is no upload yet or the last one is 25 days old or more.
            if (sticker == null || sentAt - (lastSent?.toLongOrNull() ?: 0L) >= 2160000000L) {
                val uploaded = store.encryptUpload(source, "sticker.png", "image/png")
                sticker = uploaded
                db.insertSticker(Sticker(request.id, localPath, uploaded, request.pack))
                db.putStringKv("sticker_ts_" + request.id, System.currentTimeMillis().toString())
            }
            db.setMessageFile(sessionId, FileRef.withLocalPath(localPath, sticker))
            val message = store.buildMessageJson(now, chatKey, sessionId, "sticker").put("text", "").put("file", AttachmentJson.toJson(sticker))
            // A failed pack share is swallowed, so the sticker is still delivered, just without
            // pack data.
            if (packId != null) {
                (
                    runCatching {
                        StickerChatHelper.sharePack(store, packId)
                    }
                    ).getOrNull()?.let {
                    message.put("pack", JSONObject().put("id", packId).put("name", StickerChatHelper.getPackName(store, packId)).put("m", AttachmentJson.toJson(it)))
                }
            }

            store.deliver(sessionId, chatKey, message)
        } catch (error: Exception) {
            Log.w("EVDEZO", "sticker send", error)
            db.setMessageStatus(-1, sessionId)
        }
    }
}
