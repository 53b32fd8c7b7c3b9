package app.chat.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

class MainPollLoop {

    // Waits until the first pointer of the gesture is released
    suspend operator fun AwaitPointerEventScope.invoke() {
        var step: PointerEvent = awaitPointerEvent(PointerEventPass.Main)
        // Only the first change is checked, so other pointers never affect when this returns;
        // first() throws if an event carries no changes.
        while (step.changes.first().pressed) {
            step = awaitPointerEvent(PointerEventPass.Main)
        }
    }
}
