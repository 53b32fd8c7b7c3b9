package app.chat.ui

import androidx.compose.foundation.gestures.detectTransformGestures

// Lance le traitement avec un gestionnaire construit sur les trois états.
internal class ChatLoadCoroutine(
    private val `$messages`: androidx.compose.runtime.MutableFloatState,
    private val `$input`: androidx.compose.runtime.MutableFloatState,
    private val `$query`: androidx.compose.runtime.MutableFloatState,
) : suspend (androidx.compose.ui.input.pointer.PointerInputScope) -> Unit {
    /**
     * Each call builds a new handler over the same three states (scale, x and y offsets) and
     * passes it to detectTransformGestures: two fingers zoom and move.
     */
    override suspend operator fun invoke(scope: androidx.compose.ui.input.pointer.PointerInputScope) {
        scope.detectTransformGestures(false, SliderUpdateAction(`$messages`, `$input`, `$query`) as (androidx.compose.ui.geometry.Offset, androidx.compose.ui.geometry.Offset, Float, Float) -> Unit)
    }

}
