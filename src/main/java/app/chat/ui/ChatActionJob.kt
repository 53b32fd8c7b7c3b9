/*
 * Serves as a pointer-input block that waits for taps until its coroutine is cancelled. On each
 * tap it calls a ChatScreenLambda built with kind 1 and the shared scope, state holder and
 * callback.
 */
package app.chat.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class ChatActionJob(
    private val actionScope: CoroutineScope,
    private val stateHolder: MutableState<Any?>,
    private val onAction: () -> Unit
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = ChatScreenLambda(1, actionScope, stateHolder, onAction, false) as (androidx.compose.ui.geometry.Offset) -> Unit
        )
    }
}
