/*
 * While playingState stays true, polls the shared AudioTools player every 100 ms and publishes the
 * duration and the fraction already played.
 */
package app.chat.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class PlaybackProgressRoutine(
    private val label: String,
    private val playingState: MutableState<Boolean>,
    private val progressState: MutableIntState,
    private val progressSetter: MutableFloatState,
) {
    suspend fun run() {
        while (playingState.value) {
            // Playback tracking ends, and playingState is cleared, when there is no player or the
            // player now belongs to another label.
            val p = AudioTools.player ?: run { playingState.value = false; return }
            if (AudioTools.playingKey != label) { playingState.value = false; return }
            // Duration is kept at least 1 so the division never divides by zero; a position of
            // 1500 out of 6000 ms gives 0.25.
            progressState.intValue = p.duration.coerceAtLeast(1)
            progressSetter.floatValue = p.currentPosition.toFloat() / progressState.intValue
            delay(100)
        }
    }
}
