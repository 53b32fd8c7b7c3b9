/*
 * Coroutine body that sends a chat group's permissions through
 * StickerChatHelper.updateGroupPermissions, with tag third and the chat's mediaPerm fourth, the
 * reverse of MetaSyncJob's order.
 */
package app.chat.ui

import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope

class PackSyncJob(private val store: AccountManager, private val info: Chat, private val tag: String) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        StickerChatHelper.updateGroupPermissions(store, info.groupId, tag, info.mediaPerm)
    }
}
