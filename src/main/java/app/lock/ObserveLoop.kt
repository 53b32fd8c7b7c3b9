/*
 * Pointer-input handler that gives every press to a SettleCollector, so the controller is started
 * on press and stopped on release.
 */
package app.lock

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class ObserveLoop(
    private val owner: SpeechController
) : suspend (PointerInputScope) -> Unit {

    override suspend operator fun invoke(collector: PointerInputScope) {
        collector.detectTapGestures(onPress = SettleCollector(owner))
    }
}
