/*
 * Stores the current text of the state as the group tag under the given key for the chat's group,
 * reading the text only when save runs.
 */
package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import androidx.compose.runtime.MutableState

class ValueSaver(private val accountManager: AccountManager, private val chat: Chat, private val key: String, private val value: MutableState<String>) {
    suspend fun save() {
        val chatId = this.chat.groupId
        val current = this.value.value
        StickerChatHelper.setGroupTag(this.accountManager, chatId, this.key, current)
    }
}
