package app.chat.ui

/**
 * Clears the group tag for key by writing an empty string.
 */
class SendMessageCoroutine3(private val chat: AccountManager, private val source: Chat, private val key: String) {
    suspend fun run() {
        val groupId = source.getGroupId()
        StickerChatHelper.setGroupTag(chat, groupId, key, "")
    }
}
