package app.chat.ui

import androidx.compose.runtime.MutableState
import app.chat.model.Chat
import app.tasks.AccountManager

/**
 * Two actions in one class, picked by [mode]:
 * 0 stores [text] in [state] when it is neither the own user name nor an owner of the chat,
 * 1 hands everything to [decodeQrPayload].
 */
class ValueSync : () -> Unit {

    val mode: Int
    val text: String
    val state: MutableState<Any?>
    val first: Any
    val second: Any
    val enabled: Boolean

    /**
     * Mode 1: first and second must both be MutableState, because invoke casts them back to that type.
     */
    constructor(text: String, state: MutableState<Any?>, first: MutableState<Any?>, second: MutableState<Any?>, enabled: Boolean) {
        mode = 1
        this.text = text
        this.state = state
        this.first = first
        this.second = second
        this.enabled = enabled
    }

    /**
     * Mode 0: first holds the AccountManager and second the Chat. invoke casts them by mode, so
     * this pairing must match.
     */
    constructor(enabled: Boolean, text: String, accountManager: AccountManager, chat: Chat, state: MutableState<Any?>) {
        mode = 0
        this.enabled = enabled
        this.text = text
        first = accountManager
        second = chat
        this.state = state
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                // When enabled is false, mode 0 leaves state unchanged.
                if (enabled) {
                    val username = (first as AccountManager).getUsername()
                    if (text != username && !(second as Chat).isOwner(text)) {
                        state.value = text
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                decodeQrPayload(text, state as MutableState<String>, first as MutableState<app.crypto.OpenedMessage?>, second as MutableState<String?>, enabled)
            }
        }
    }
}
