package app.chat.ui

import androidx.compose.runtime.mutableStateOf

/**
 * The chat composer's pop-up panel (attachments, stickers, emoji): which one is open, null for none.
 * A message going out closes it ([dismiss]).
 */
class ChatClient {
    val openPanel = mutableStateOf<String?>(null)

    fun dismiss() {
        openPanel.value = null
    }
}
