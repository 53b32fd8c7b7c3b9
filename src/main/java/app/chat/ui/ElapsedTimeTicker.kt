/*
 * Updates the elapsed recording time about every 200 ms while `isRunning` stays true. The loop
 * stops only at its next check after `isRunning` becomes false.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ElapsedTimeTicker(
    private val ticker: VoiceRecorder,
    private val isRunning: MutableState<Boolean>,
    private val elapsedMillis: MutableState<Long>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        while (isRunning.value) {
            // Shows 0 whenever no recorder is present.
            elapsedMillis.value = if (ticker.recorder != null) {
                System.currentTimeMillis() - ticker.startTime
            } else 0L
            delay(200L)
        }
    }
}
