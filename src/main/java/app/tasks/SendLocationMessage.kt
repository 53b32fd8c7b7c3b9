package app.tasks

import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Stores and sends a location message: [json] is the sealed point (LocationHelper.seal), whose "id" becomes the
 * message's; the rest travels as the message's "loc" and stays as its extra, which live updates advance.
 */
internal class SendLocationMessage(
    private val client: AccountManager, private val sender: String, private val to: String,
    private val now: Long, private val json: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loc = JSONObject(json)
        val id = loc.remove("id") as String
        client.database.insertMessage(Message(
            id = id, chatId = to, sender = sender, timestamp = now, kind = "location", text = "", file = null,
            status = 0, outgoing = true, expiresAt = client.getExpiryTime(now, to), extra = loc.toString(),
        ))
        client.deliver(id, to, client.buildMessageJson(now, to, id, "location").put("loc", loc))
    }
}
