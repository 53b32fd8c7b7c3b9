/*
 * Returns a pointer input block that detects taps and passes ActionInvoker(action, 1) as the tap
 * callback.
 */
package app.chat.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

fun syncConversation(action: () -> Any?): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(onTap = ActionInvoker(action, 1))
}
