/*
 * Deletes the user's sessions under the manager's mutex, then sends a system message announcing
 * the reset.
 */
package app.tasks

import app.backup.StickerChatHelper
import kotlinx.coroutines.sync.withLock

internal suspend fun AccountManager.ResetSessionJob(context: AccountManager, userKey: String) {
    context.mutex.withLock {
        context.client.protocolStore.deleteAllSessions(userKey)
    }

    StickerChatHelper.sendSystemMessage(context, "u:$userKey", "Secure session reset")
}
