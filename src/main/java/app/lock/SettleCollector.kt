/*
 * Press handler that starts the controller with false on touch-down and stops it when the press
 * ends.
 */
package app.lock

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

class SettleCollector(
    private val owner: SpeechController
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend operator fun invoke(flow: PressGestureScope, offset: Offset) {
        owner.start(false)
        // The result is ignored, so stop runs whether the press was released or cancelled.
        flow.tryAwaitRelease()
        owner.stop()
    }
}
