/*
 * Sends one sticker to a chat: builds a new sticker message with a fresh id and the current time,
 * stores it, then delivers matching JSON.
 */
package app.tasks

import app.chat.model.ChatDatabase
import app.chat.model.Message

class SendStickerJob(
    private val service: AccountManager,
    private val chatId: String,
    private val stickerId: String
) {
    suspend fun run() {
        val id = AccountManager.newUuid()
        val time = System.currentTimeMillis()
        val username = service.getUsername()
        // The sticker id is stored in the text with an "e:" prefix, and the JSON text carries the
        // same value.
        val text = "e:" + stickerId
        val expiry = service.getExpiryTime(time, chatId)
        val message = Message(
            id, chatId, username, time, "sticker", text, null, 0, true, expiry, reply = null, forward = null, protectedContent = false,
            duration = 0L, origin = null, once = 0, extra = null
        )
        service.database.insertMessage(message)
        val json = service.buildMessageJson(time, chatId, id, "sticker").put("text", "e:" + stickerId)
        service.deliver(id, chatId, json)
    }
}
