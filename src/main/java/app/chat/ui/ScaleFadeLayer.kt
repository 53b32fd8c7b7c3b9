/*
 * Graphics-layer block that fades by alphaState, clamped to 0..1, and shrinks toward the
 * bottom-right corner when aligned, else the bottom-left.
 */
package app.chat.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class ScaleFadeLayer(
    private val scale: Float,
    private val aligned: Boolean,
    private val alphaState: State<Float>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaState.value.coerceIn(0f, 1f)
        // scale 0 gives 0.7, 0.5 gives 0.85 and 1 gives 1.0, and scale itself is not clamped.
        val s = 0.7f + (scale * 0.3f)
        scope.scaleX = s
        scope.scaleY = s
        scope.transformOrigin = TransformOrigin(
            if (aligned) 1f else 0f, 1f
        )
    }
}
