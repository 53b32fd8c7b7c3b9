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

    /** A pick from the panel's sheet (SheetContent2): the panel closes and the pick goes on to [onResult]. */
    fun onSheetResult(value: Any?, onResult: (Any?) -> Unit) {
        dismiss()
        onResult(value)
    }
}
