package app.chat.ui

import app.chat.model.Chat
import app.tasks.AccountManager

class SendMessageJob(
    private val service: AccountManager,
    private val message: Chat,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val groupId = message.groupId
        val restricted = !message.allowFwd

        // The click flips the group's setting: a group that disallows forwarding now allows it, and back.
        service.setGroupSaving(groupId, restricted)
    }
}
