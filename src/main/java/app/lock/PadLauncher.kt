/*
 * Handles one press on the pad: a 450 ms timer runs beside the wait for release, and its outcome
 * either stops the controller or appends a digit to the shared input.
 */
package app.lock

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PadLauncher(
    private val scope: CoroutineScope,
    private val owner: SpeechController,
    private val input: MutableState<String>
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend operator fun invoke(flow: PressGestureScope, offset: Offset) {
        val done = Ref.BooleanRef()

        // A press held past the delay counts as a long press; a quick release appends "0".
        val resetJob =
            scope.launch(
                block = DelayedReset(done, owner)
            )

        val released = flow.tryAwaitRelease()

        // Cancelling after release stops a short press from firing the timer later; if the timer
        // already fired, this does nothing.
        resetJob.cancel()

        if (done.element) {
            owner.stop()
        } else if (released) {
            // Caps input at 8 characters: "1234567" becomes "12345670", while "12345678" stays as
            // it is.
            if (input.value.length < 8) {
                input.value += "0"
            }
        }
    }
}
