package app.lock

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a Double off the main thread and assigns it to a backing mutableState. */
class DoubleValueLoader(
    private val owner: PinLock,
    private val values: List<*>,
    private val output: MutableState<Double>
) {

    suspend fun load() {
        // Runs on Default; output is assigned after withContext returns to the caller's context.
        val result = withContext(Dispatchers.Default, ComputeDoubleCoroutine(owner, values, null) as suspend CoroutineScope.() -> Double)
        output.value = result
    }
}
