/*
 * Suspend loop that writes the current wall-clock time into the given state every second until its
 * coroutine is cancelled.
 */
package app.call

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class SecondTickerJob(
    private val clock: MutableLongState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Refreshes the clock once per second, forever
        delay(1000)
        while (true) {
            clock.longValue = System.currentTimeMillis()
            // This delay is the cancellation point that ends the endless loop.
            delay(1000)
        }
    }
}
