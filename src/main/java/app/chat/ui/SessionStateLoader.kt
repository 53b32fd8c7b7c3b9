package app.chat.ui

import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.chat.model.Message

internal class SessionStateLoader(private val repository: Message) {
    /**
     * Suspends while syncGroupState runs for this message against the app-wide messenger.
     */
    suspend fun load() = StickerChatHelper.syncGroupState(AppAccessor.messenger, repository)
}
