/*
 * Coroutine body that sends a chat group's permissions through
 * StickerChatHelper.updateGroupPermissions, with the chat's sendPerm as the third argument and tag
 * as the fourth.
 */
package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope

class MetaSyncJob(private val store: AccountManager, private val info: Chat, private val tag: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StickerChatHelper.updateGroupPermissions(store, info.groupId, info.sendPerm, tag)
    }
}
