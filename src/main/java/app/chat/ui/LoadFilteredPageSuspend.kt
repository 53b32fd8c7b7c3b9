package app.chat.ui

import app.tasks.AccountManager
import app.backup.StickerChatHelper.updateGroupInfo
import app.chat.model.Chat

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
