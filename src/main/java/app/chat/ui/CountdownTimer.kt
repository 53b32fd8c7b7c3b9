/*
 * Counts remainingState down by one each second until it reaches zero; a start value of 0 or less
 * returns at once.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class CountdownTimer(private val remainingState: MutableState<Int>) {
    suspend fun run() {
        while (remainingState.value > 0) {
            delay(1_000L)
            remainingState.value -= 1
        }
    }
}
