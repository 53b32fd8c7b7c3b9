package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager

/** Passes the chat's group id and media permission, together with [username], to
 *  the group permission update. */
private class SyncUsernameTask(
    private val mont: AccountManager,
    private val dialog: Chat,
    private val username: String,
) {
    suspend operator fun invoke() {
        // Arguments go in the order manager, group id, username, media permission.
        StickerChatHelper.updateGroupPermissions(
            mont,
            dialog.groupId,
            username,
            dialog.mediaPerm,
        )
    }
}
