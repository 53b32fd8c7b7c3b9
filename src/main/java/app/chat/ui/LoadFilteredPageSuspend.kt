package app.chat.ui

import app.tasks.AccountManager
import app.backup.StickerChatHelper.updateGroupInfo
import app.chat.model.Chat
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the group id and title of [chat], with its members plus [memberId], through [accounts]. */
suspend fun loadFilteredPage(
    accounts: AccountManager,
    chat: Chat,
    memberId: String
) {
    // The title is sent unchanged; only the member collection is extended with memberId.
    updateGroupInfo(
        accounts,
        chat.groupId,
        chat.title,
        ArrayList(chat.members + memberId)
    )
}

/** loadFilteredPage as a launch runs it (ScopedActionLambda's default kind: [memberId] added to the group). */
class LoadFilteredPageSuspend(
    private val accounts: AccountManager,
    private val chat: Chat,
    private val memberId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadFilteredPage(accounts, chat, memberId)
}
