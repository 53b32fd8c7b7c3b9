/*
 * Copies two animated values onto a graphics layer on every call: xDp becomes horizontal
 * translation, and lift drives vertical offset, opacity and scale, pivoting on the bottom corner
 * that glowMove picks.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerTransform(
    val xDp:     Animatable<Float, AnimationVector1D>,
    val lift: Animatable<Float, AnimationVector1D>,
    val liftPx:        Float,
    val glowMove:    Boolean,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.translationX = xDp.value
        val d = lift.value
        // At lift 0 the layer sits liftPx lower, at alpha 0.55 and scale 0.94; at lift 1 it is in
        // place, opaque and full size. Only alpha clamps lift, so overshoot still moves and
        // scales.
        graphicsLayer.translationY = (1f - d) * liftPx
        graphicsLayer.alpha        = d.coerceIn(0f, 1f) * 0.45f + 0.55f
        val s = 0.94f + 0.06f * d
        graphicsLayer.scaleX       = s
        graphicsLayer.scaleY       = s
        // Scale from the bottom corner on the chosen side.
        graphicsLayer.transformOrigin = TransformOrigin(if (glowMove) 1f else 0f, 1f)
    }
}
