package app.chat.ui

import app.chat.data.WhyoreaderRepository
import app.chat.model.ChatSource

/**
 * The manifest flag is passed through with the source id.
 */
internal suspend fun SyncStateCoroutine(repository: WhyoreaderRepository, source: ChatSource, manifest: Boolean) {
  repository.applyGroupPolicy(source.id, manifest)
}
