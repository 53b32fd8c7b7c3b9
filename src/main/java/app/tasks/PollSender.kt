/*
 * Builds a poll, stores it in the local database and delivers it to peerId, using one uuid and
 * timestamp for both. The payload is JSON with the keys q, o and m.
 */
package app.tasks

import app.chat.model.ChatDatabase
import app.chat.model.Message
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
        // Each option is trimmed before the list is cut, so 15 options of 150 characters become 12
        // options of 100.
        val list = messages.map { item: String ->
            item.take(100)
        }.take(12)
        val payload = JSONObject().put("q", query.take(300)).put("o", JSONArray(list)).put("m", more).toString()
        val username = client.getUsername()
        val expiryTime = client.getExpiryTime(now, peerId)
        val message = Message(uuid, peerId, username, now, "poll", payload, null, 0, true, expiryTime)
        client.database.insertMessage(message)
        val json = client.buildMessageJson(now, peerId, uuid, "poll").put("text", payload)
        client.deliver(uuid, peerId, json)
    }
}
