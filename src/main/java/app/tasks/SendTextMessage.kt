/*
 * Sends a text message. It stores the outgoing message locally with status 0, then builds the wire
 * JSON with reply, view-once, mention and silent fields. It then hands the JSON to client.deliver
 * and clears the chat's draft. The database insert comes before delivery.
 */
package app.tasks

import app.chat.model.Message
import org.json.JSONArray

internal class SendTextMessage(
    private val client: AccountManager, private val quote: Message?,
    private val once: Boolean, private val text: String, private val to: String,
    private val duration: Int, private val silent: Boolean,
) {
  suspend operator fun invoke() {
    val id = AccountManager.newUuid()
    val now = System.currentTimeMillis()
    val replyRef = quote?.let(AccountManager::toRecord)
    val msg =
        Message(
            id = id,
            chatId = to,
            sender = client.getUsername(),
            timestamp = now,
            kind = "text",
            text = if (once) "" else text,
            file = null,
            status = 0,
            outgoing = true,
            expiresAt = client.getExpiryTime(now, to),
            once = if (once) 1 else 0,
            duration = if (once) duration.toLong() else 0L,
            reply = replyRef,
        )
    val db = client.database
    db.insertMessage(msg)
    val wire =
        client
            .buildMessageJson(now, to, id, "text")
            .put("text", text)
            .apply { if (replyRef != null) put("reply", AccountManager.toJson(replyRef)) }
            .apply {
              if (once) {
                put("once", true)
                // The duration is sent only when positive; zero or less sends just the once flag.
                if (duration > 0) put("dur", duration)
              }
            }
    // Collect @mentions in group chats.
    val mentions =
        db.getChat(to)?.let { chat ->
              if (!chat.isGroup) return@let emptyList()
              // Matches 3 to 24 characters of lowercase letters, digits, underscore or dot on the
              // lowercased text, so "@Alice" yields "alice". The sender and non-members are
              // dropped and repeats removed.
              Regex("@([a-z0-9_.]{3,24})")
                  .findAll(text.lowercase())
                  .map { it.groupValues[1] }
                  .filter { it != client.getUsername() && it in chat.members }
                  .distinct()
                  .toList()
            }
            .orEmpty()
    // Unknown or non-group chats give an empty list, so no mentions field is added.
    if (mentions.isNotEmpty()) wire.put("mentions", JSONArray(mentions))
    if (silent) wire.put("silent", true)
    client.deliver(id, to, wire)
    db.setDraft(to, "")
  }
}
