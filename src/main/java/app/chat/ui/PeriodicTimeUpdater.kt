/*
 * Every five seconds, writes the current epoch time in milliseconds into timeState.
 */
package app.chat.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

class PeriodicTimeUpdater(
    private val timeState: MutableLongState
) {
    suspend fun run() {
        delay(5000L)
        // Runs until its coroutine is cancelled, which delay detects.
        while (true) {
            val currentTimeMillis = System.currentTimeMillis()
            timeState.longValue = currentTimeMillis
            delay(5000L)
        }
    }
}
