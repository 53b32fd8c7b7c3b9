/*
 * Updates callClock with the wall-clock time once a second until cancelled.
 */
package app.call

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

suspend fun tickCallClock(callClock: MutableLongState) {
    while (true) {
        delay(1000)
        callClock.longValue = System.currentTimeMillis()
    }
}
