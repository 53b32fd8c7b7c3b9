/*
 * Times a mute: while isMuted holds, it writes milliseconds since invoke into the shared state
 * every 100 ms.
 */
package app.chat.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

class ElapsedWatcher(
    private val viewModel: CallControlState,
    private val elapsedState: MutableLongState
) {
    private var startMillis: Long = 0L

    suspend operator fun invoke() {
        startMillis = System.currentTimeMillis()
        while (viewModel.isMuted()) {
            val elapsed = System.currentTimeMillis() - startMillis
            elapsedState.longValue = elapsed
            // After 60,000 ms, setActive(true) runs only if activeState is still null.
            if (elapsedState.longValue >= 60_000L && viewModel.activeState.value == null) {
                viewModel.setActive(true)
            }
            delay(100)
        }
    }
}
