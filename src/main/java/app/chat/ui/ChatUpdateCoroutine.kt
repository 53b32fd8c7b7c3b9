package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A member menu's remove (ScopedActionLambda kind 1): [chat]'s group sent again without [member]. */
class ChatUpdateCoroutine(
    private val accounts: AccountManager,
    private val chat: Chat,
    private val member: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StickerChatHelper.updateGroupInfo(accounts, chat.groupId, chat.title, ArrayList(chat.members - member))
    }
}
