package app.lock

import androidx.compose.foundation.gestures.detectTapGestures

import androidx.compose.ui.input.pointer.PointerInputScope

/** Runs detectTapGestures on [collector] with [SettleCollector] (hold to speak) for [controller]. */
class OnlineSpeechStarter(private val controller: SpeechController) {

    /**
     * The same as OnDeviceSpeechStarter (SettleCollector has one handler).
     */
    suspend fun run(collector: PointerInputScope) {
        collector.detectTapGestures(onPress = SettleCollector(controller))
    }
}
