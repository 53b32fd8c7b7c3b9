package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * A callback on one state, by [kind]: 0 is a message row's graphicsLayer block, which hides the row once its
 * picture has been captured ([state] true) for the removal animation; 1 puts its argument in [state] (the sticker
 * whose pack the chat shows).
 */
class StateCallback(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as GraphicsLayerScope).alpha = if (state.value == true) 0f else 1f
            else -> (state as MutableState<Any?>).value = p1
        }
    }
}
