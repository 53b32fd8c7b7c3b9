/*
 * Pointer-input handler for the pad that gives each detected press to a new PadLauncher sharing
 * this scope, controller and input state.
 */
package app.lock

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class PadObserver(
    private val scope: CoroutineScope,
    private val owner: SpeechController,
    private val input: MutableState<String>
) : suspend (PointerInputScope) -> Unit {

    override suspend operator fun invoke(collector: PointerInputScope) {
        // Timers are launched in the given scope, not in the gesture coroutine.
        collector.detectTapGestures(
            onPress = PadLauncher(scope, owner, input)
        )
    }
}
