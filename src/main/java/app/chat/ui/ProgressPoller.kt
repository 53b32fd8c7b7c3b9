package app.chat.ui

import kotlinx.coroutines.delay

/**
 * Writes the player's playback position as a fraction of its duration into
 * [indicator] every 100 ms, until the coroutine is cancelled.
 */
class ProgressPoller(
    val progress: I2.s_2,
    val indicator: H0.h0_2
) {
    suspend fun poll() {
        while (true) {
            // A duration of zero or less yields 0f instead of a division by zero.
            val value = if ((progress as I2.G_2).U() > 0L) progress.Q().toFloat() / progress.U() else 0f
            indicator.k(value)
            delay(100L)
        }
    }
}
