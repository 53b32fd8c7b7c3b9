/*
 * Suspend callback that, when invoked, loads the voice lock state into the five held Compose
 * states and the phrase list, without using the scope it receives.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope

class AsyncLockSetup(
    val ttsState: androidx.compose.runtime.MutableState<Any?>,
    val modeState: androidx.compose.runtime.MutableState<Any?>,
    val voiceState: androidx.compose.runtime.MutableState<Any?>,
    val phraseState: androidx.compose.runtime.MutableState<Any?>,
    val pinState: androidx.compose.runtime.MutableState<Any?>,
    val phrases: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        loadVoiceLockState(ttsState, modeState, voiceState, phraseState, pinState, phrases, true)
    }
}
