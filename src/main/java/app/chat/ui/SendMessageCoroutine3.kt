package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager

/**
 * Clears the group tag for key by writing an empty string.
 */
class SendMessageCoroutine3(private val chat: AccountManager, private val source: Chat, private val key: String) {
    suspend fun run() {
        val groupId = source.groupId
        StickerChatHelper.setGroupTag(chat, groupId, key, "")
    }
}
