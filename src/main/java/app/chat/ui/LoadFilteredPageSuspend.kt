package app.chat.ui

import app.tasks.AccountManager
import app.backup.StickerChatHelper.updateGroupInfo
import app.chat.model.Chat
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the group id and title of [chat], with its members less [memberId], through [accounts]. */
suspend fun loadFilteredPage(
    accounts: AccountManager,
    chat: Chat,
    memberId: String
) {
    // The title is sent unchanged; only memberId is taken out of the member collection.
    updateGroupInfo(
        accounts,
        chat.groupId,
        chat.title,
        ArrayList(chat.members - memberId)
    )
}

/** loadFilteredPage as a launch runs it (ScopedActionLambda's default kind, SheetContent's Remove from group: [memberId] leaves the group). */
class LoadFilteredPageSuspend(
    private val accounts: AccountManager,
    private val chat: Chat,
    private val memberId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadFilteredPage(accounts, chat, memberId)
}
