package app.lock

import androidx.compose.foundation.gestures.detectTapGestures

import androidx.compose.ui.input.pointer.PointerInputScope

/** Runs detectTapGestures on [collector] with [SettleCollector] (hold to speak) for [controller]. */
class OnDeviceSpeechStarter(private val controller: SpeechController) {

    /**
     * The same as OnlineSpeechStarter (SettleCollector has one handler).
     */
    suspend fun run(collector: PointerInputScope) {
        collector.detectTapGestures(onPress = SettleCollector(controller))
    }
}
