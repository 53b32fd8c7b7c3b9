/*
 * Wraps an AwaitPointerEventScope and offers a suspending loop that keeps receiving pointer events
 * at the Initial pass until its coroutine is cancelled.
 */
package app.tasks

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class StateObserver(private val controller: AwaitPointerEventScope) {
    // Durmaksızın Initial geçişinde bekler; hiç dönmez.
    suspend fun AwaitPointerEventScope.start(): Nothing {
        while (true) {
            awaitPointerEvent(PointerEventPass.Initial)
        }
    }
}
