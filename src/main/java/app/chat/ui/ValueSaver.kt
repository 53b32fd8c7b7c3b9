package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import runtime.MutableState

class ValueSaver(private val accountManager: AccountManager, private val chat: Chat, private val key: String, private val value: MutableState<String>) {
    suspend fun save() {
        val chatId = this.chat.getGroupId()
        // The value is read when saving, not when this object is built.
        val current = this.value.value
        StickerChatHelper.setGroupTag(this.accountManager, chatId, this.key, current)
    }
}
