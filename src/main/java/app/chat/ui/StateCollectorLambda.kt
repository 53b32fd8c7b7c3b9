package app.chat.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer-input block that runs tap detection with a fixed tap handler.
 */
class StateCollectorLambda {
    suspend fun invokeSuspend(scope: PointerInputScope) {
        // Suspends while pointer input is active, and the same handler serves every tap.
        scope.detectTapGestures(onTap = TapHandler(24))
    }
}
