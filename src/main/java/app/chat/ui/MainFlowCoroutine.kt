package app.chat.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Keeps awaiting pointer events on the main pass without consuming them.
 */
val mainFlowCoroutine: suspend AwaitPointerEventScope.() -> Unit = {
    while (true) {
        // This loop never returns; it ends only when the pointer input scope is cancelled. Events
        // stay unconsumed for other handlers.
        awaitPointerEvent(PointerEventPass.Main)
    }
}
