package app.chat.ui

import kotlinx.coroutines.CoroutineScope

class AsyncLockSetup(
    val ttsState: H0.d0_2<Any?>,
    val modeState: H0.d0_2<Any?>,
    val voiceState: H0.d0_2<Any?>,
    val phraseState: H0.d0_2<Any?>,
    val pinState: H0.d0_2<Any?>,
    val phrases: R0.s_2<String>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The final true is passed to loadVoiceLockState.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loadVoiceLockState(ttsState, modeState, voiceState, phraseState, pinState, phrases, true)
    }
}
