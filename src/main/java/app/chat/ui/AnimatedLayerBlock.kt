/*
 * Sets a graphics layer's alpha from a progress state clamped to 0..1, a uniform scale, and a
 * transform origin picked by two flags.
 */
package app.chat.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class AnimatedLayerBlock(private val scale: Float, private val visible: Boolean, private val centered: Boolean, private val progress: State<Float>) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = progress.value.coerceIn(0.0f, 1.0f)
        // Scale 0 gives 0.8 and 1 gives 1.0, so 0.5 gives 0.9.
        val f = scale * 0.2f + 0.8f
        layer.scaleX = f
        layer.scaleY = f
        layer.transformOrigin = TransformOrigin(if (visible) 1.0f else 0.0f, if (centered) 0.0f else 1.0f)
    }
}
