/*
 * Suspends in an `awaitPointerEventScope` and runs `swallowPointerEvents` there for this
 * pointer-input block.
 */
package app.chat.ui

import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.consumePointerInput() {
    awaitPointerEventScope { swallowPointerEvents() }
}
