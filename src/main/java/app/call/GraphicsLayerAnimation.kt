/*
 * Maps a progress value to graphics-layer transforms. Mode 0 slides the layer down while it
 * shrinks and fades. Any other mode rotates it, swells it and then flies it off.
 */
package app.call

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerAnimation(private val progress: Float, private val mode: Int) :
    Function1<GraphicsLayerScope, Unit> {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (mode) {
            // At p=1 this gives translation 120, scale 0.6 and alpha 0.
            0 -> {
                val p = progress
                graphicsLayer.translationY = p * 120f
                val s = 1f - 0.4f * p
                graphicsLayer.scaleX = s
                graphicsLayer.scaleY = s
                graphicsLayer.alpha = 1f - p
            }
            else -> {
                val p = progress
                // Rotation reaches -135 degrees at p=0.5 and holds there.
                graphicsLayer.rotationZ = (p * 2f).coerceAtMost(1f) * -135f
                // swell up, then shrink while flying off
                val shrink = if (p < 0.35f) 0.7f * p + 1f else 1.25f - 0.95f * ((p - 0.35f) / 0.65f)
                graphicsLayer.scaleX = shrink
                graphicsLayer.scaleY = shrink
                // Translation starts only after p=0.35 and reaches 120 at p=1. Scale peaks near
                // 1.25 at p=0.35 and ends at 0.3.
                graphicsLayer.translationY = (p - 0.35f).coerceAtLeast(0f) / 0.65f * 120f
                // Alpha stays 1 until p=0.5, then falls linearly to 0 at p=1.
                graphicsLayer.alpha = 1f - (p - 0.5f).coerceAtLeast(0f) * 2f
            }
        }
    }
}
