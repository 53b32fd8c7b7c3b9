package app.tasks

import app.chat.model.Chat
import app.location.LiveShareStore

/**
 * A chat as its menu's location items see it (LocationShareLambda kind 2): [isEnabled] while one's own live
 * location runs in it (a share in LiveShareStore that has not ended).
 */
class ChatSummary(val chat: Chat) {
    val isEnabled: Boolean
        get() = LiveShareStore.loadShares().any { it.chat == chat.id && it.until > System.currentTimeMillis() }
}
