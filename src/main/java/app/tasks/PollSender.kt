package app.tasks

import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class PollSender(
    private val client: AccountManager,
    private val query: String,
    private val messages: List<String>,
    private val more: Boolean,
    private val peerId: String,
) {
    suspend fun send() {
        val uuid = AccountManager.newUuid()
        val now = System.currentTimeMillis()
        // Each option is cut to 100 characters before only the first 12 are kept.
        val list = messages.map { item: String ->
            StringUtils.truncate(100, item)
        }.take(12)
        // The question is capped at 300 characters.
        val payload = JSONObject().put("q", StringUtils.truncate(300, query)).put("o", JSONArray(list)).put("m", more).toString()
        val username = client.getUsername()
        val expiryTime = client.getExpiryTime(now, peerId)
        val message = Message(uuid, peerId, username, now, "poll", payload, null, 0, true, expiryTime)
        ChatDatabase.insertMessage(client.database, message)
        // The sent JSON reuses the stored message's uuid, timestamp and payload, so both copies
        // match.
        val json = client.buildMessageJson(now, peerId, uuid, "poll").put("text", payload)
        client.deliver(uuid, peerId, json)
    }
}
