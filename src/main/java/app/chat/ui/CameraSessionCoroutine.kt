/*
 * Installs horizontal drag handling on a message's pointer input, passing drag, end and cancel
 * events to separate handler objects that share the same coroutine scope and Animatable.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.chat.model.Message
import kotlinx.coroutines.CoroutineScope

suspend fun PointerInputScope.runCameraSession(
    isAudioOnly: Boolean,
    message: Message,
    dataSource: Animatable<Float, AnimationVector1D>,
    zoomLevel: Float,
    callback: () -> Unit,
    scope: CoroutineScope,
    chatClient: HapticFeedbackHelper
) {
    // Audio-only sessions and messages of kind "call" get no drag handling; the function returns
    // at once.
    if (isAudioOnly || message.kind == "call") {
        return
    }

    detectHorizontalDragGestures(
        onHorizontalDrag = DragGestureHandler(scope, dataSource, zoomLevel, chatClient)::invoke,
        onDragEnd = ScrollThresholdAction(dataSource, zoomLevel, callback, scope)::invoke,
        onDragCancel = BackgroundTask(scope, 0, dataSource)::invoke,
    )
}
