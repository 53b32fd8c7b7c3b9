/*
 * Suspending wrapper that passes the chat's groupId and flag to setGroupSaving.
 */
package app.chat.ui

import app.chat.model.Chat
import app.tasks.AccountManager

internal suspend fun SyncStateCoroutine(repository: AccountManager, source: Chat, manifest: Boolean) {
  repository.setGroupSaving(source.groupId, manifest)
}
