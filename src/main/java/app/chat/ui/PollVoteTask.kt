/*
 * A callable that records this user's poll vote as reactions on the message and sends it to the
 * chat's recipients. When enabled is true, it calls the fallback instead.
 */
package app.chat.ui

import app.backup.AppAccessor
import app.chat.model.Message
import org.json.JSONArray
import org.json.JSONObject

class PollVoteTask(
    private val enabled: Boolean,
    private val fallback: () -> Unit,
    private val useSet: Boolean,
    private val includeAll: Boolean,
    private val choices: Set<Int>,
    private val index: Int,
    private val message: Message
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            // Example with choices {1,3} and index 3: with useSet and includeAll the result is
            // {1}, and with useSet only it is {1,3}. Without useSet the result is {3}, or empty
            // with includeAll.
            val selectedChoices = if (!useSet) {
                if (includeAll) emptySet() else setOf(index)
            } else if (includeAll) {
                choices - index
            } else {
                choices + index
            }
            val m = AppAccessor.messenger
            if (message.kind == "poll") {
                m.database.replaceReactions(message.id, m.getUsername(), selectedChoices)
                val payload = JSONObject().put("t", "vote").put("id", message.id).put("o", JSONArray(selectedChoices.toList()))
                // For group chats, the group id without its "g:" prefix goes into the payload.
                if (message.chatId.startsWith("g:")) {
                    payload.put("g", message.chatId.removePrefix("g:"))
                }
                val recipients = m.getChatRecipients(message.chatId)
                m.launchDelivery(recipients, payload, 0L)
            }
        } else
            fallback()
    }
}
