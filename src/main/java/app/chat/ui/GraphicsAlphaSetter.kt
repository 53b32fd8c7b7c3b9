/*
 * One callback class whose kind selects its job: kind 0 makes a graphics layer invisible while
 * state holds true, and any other kind stores the passed Message into state.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.chat.model.Message

class GraphicsAlphaSetter(private val kind: Int, private val state: MutableState<Any?>) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val layer = o as GraphicsLayerScope
                layer.alpha = if (state.value as Boolean) 0f else 1f
            }
            else -> state.value = o as Message
        }
    }
}
