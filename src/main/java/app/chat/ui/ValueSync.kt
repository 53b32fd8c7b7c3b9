package app.chat.ui

import app.chat.model.Chat
import app.tasks.AccountManager

/**
 * Two actions in one class, picked by [mode]:
 * 0 stores [text] in [state] when it is neither the own user name nor an owner of the chat,
 * 1 hands everything to [BitmapFileHelper.decodeQrPayload].
 */
class ValueSync : () -> Unit {

    val mode: Int
    val text: String
    val state: H0.d0_2
    val first: Any
    val second: Any
    val enabled: Boolean

    /**
     * Mode 1: first and second must both be H0.d0_2, because invoke casts them back to that type.
     */
    constructor(text: String, state: H0.d0_2, first: H0.d0_2, second: H0.d0_2, enabled: Boolean) {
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
    constructor(enabled: Boolean, text: String, accountManager: AccountManager, chat: Chat, state: H0.d0_2) {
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
                BitmapFileHelper.decodeQrPayload(text, state, first as H0.d0_2, second as H0.d0_2, enabled)
            }
        }
    }
}
