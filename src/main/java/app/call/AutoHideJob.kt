/*
 * Suspend block that, if the watched text is non-null when invoked, waits 4500 ms and then resets
 * the manager's cameraError to null; a null text does nothing.
 */
package app.call

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideJob(
    private val viewModel: GroupCallManager,
    private val textState: State<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears a shown camera error after a few seconds
        if (textState.value != null) {
            delay(4500)
            viewModel.cameraError.value = null
        }
    }
}
