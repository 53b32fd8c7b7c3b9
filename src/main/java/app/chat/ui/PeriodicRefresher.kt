/*
 * Every 15 seconds, without end, pushes the wall-clock time into the clock state and reloads live
 * location shares; cancelling the coroutine stops it.
 */
package app.chat.ui

import app.location.LiveShareStore
import kotlinx.coroutines.delay
import runtime.ClockState

class PeriodicRefresher(private val clock: ClockState) {
    suspend fun run() {
        while (true) {
            delay(15_000L)
            val now = System.currentTimeMillis()
            clock.setNow(now)
            LiveShareStore.loadShares()
        }
    }
}
