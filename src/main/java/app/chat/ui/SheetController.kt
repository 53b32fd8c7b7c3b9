package app.chat.ui

import androidx.compose.runtime.MutableState

/** A bottom sheet shown while [shown] is true (the theme sheet, DeferredAction kind 1); close hides it. */
class SheetController(private val shown: MutableState<Boolean>) {
    fun close() {
        shown.value = false
    }
}
