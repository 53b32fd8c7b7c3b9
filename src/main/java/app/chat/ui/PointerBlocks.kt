package app.chat.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Takes every pointer event of the current gesture so that nothing under it sees the touch
 * (consumePointerInput's step); returns once the last pointer is up.
 */
suspend fun AwaitPointerEventScope.swallowPointerEvents() {
    do {
        val event = awaitPointerEvent()
        event.changes.forEach { it.consume() }
    } while (event.changes.any { it.pressed })
}

/**
 * A tap step of the pointer blocks (StateCollectorLambda's kind 24 captures nothing): the tap is
 * taken by the detector that calls it and goes no further.
 */
class TapHandler(private val kind: Int) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
    }
}
