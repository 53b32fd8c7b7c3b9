package app.chat.ui

import app.chat.model.Chat
import app.tasks.AccountManager

class SendMessageJob(
    private val service: AccountManager,
    private val message: Chat
) {
    suspend fun run() {
        val groupId = message.getGroupId()
        val restricted = !message.allowForward

        // A chat that disallows forwarding puts its group under the restricted policy.
        service.applyGroupPolicy(groupId, restricted)
    }
}
