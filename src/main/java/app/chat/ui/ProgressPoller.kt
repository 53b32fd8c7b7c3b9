package app.chat.ui

import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

/**
 * Writes the player's playback position as a fraction of its duration into
 * [indicator] every 100 ms, until the coroutine is cancelled.
 */
class ProgressPoller(
    val progress: ExoPlayer,
    val indicator: MutableFloatState
) {
    suspend fun poll() {
        while (true) {
            // A duration of zero or less yields 0f instead of a division by zero.
            val value = if ((progress as ExoPlayer).duration > 0L) progress.currentPosition.toFloat() / progress.duration else 0f
            indicator.floatValue = value
            delay(100L)
        }
    }
}
