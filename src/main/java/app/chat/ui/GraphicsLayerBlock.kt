/*
 * Maps an animated number onto layer or drawing properties, with the effect chosen by a fixed
 * variant number. Most variants set translation, scale or alpha on a GraphicsLayerScope, while
 * variant 4 draws a fading ring on a DrawScope. Each call reads the Animatable's current value, so
 * the result follows the animation every time it is invoked.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * The scope passed in must match the variant: a DrawScope for variant 4 and a GraphicsLayerScope
 * for every other value, or the cast throws ClassCastException; the state value must be a Number.
 */
class GraphicsLayerBlock(private val state: Animatable<*, *>, private val variant: Int) : Function1<Any, Unit> {
    override fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                val layerScope = scope as GraphicsLayerScope
                // At 0 the layer sits one full height below its place and at 1 it rests; 0.25
                // leaves it three quarters of the height down.
                layerScope.translationY = (1 - (state.value as Number).toFloat()) * layerScope.size.height
            }
            1 -> {
                val layerScope = scope as GraphicsLayerScope
                val alpha = (state.value as Number).toFloat()
                // Scale runs from 0.86 at 0 to 1 at 1, so 0.5 gives 0.93; only alpha is clamped,
                // so a value past 1 still enlarges.
                val scale = 0.86f + 0.14f * alpha
                layerScope.scaleX = scale
                layerScope.scaleY = scale
                layerScope.alpha = alpha.coerceIn(0f, 1f)
            }
            2 -> {
                val layerScope = scope as GraphicsLayerScope
                val value = (state.value as Number).toFloat()
                layerScope.alpha = value
                // Fades in while sliding up 40 px; 0.5 gives alpha 0.5 and a 20 px offset.
                layerScope.translationY = 40f * (1f - value)
            }
            3 -> {
                val layerScope = scope as GraphicsLayerScope
                val progress = (state.value as Number).toFloat()
                // At progress 1 the layer is 120 px down, fully transparent and scaled to 0.94.
                layerScope.translationY = progress * 120f
                layerScope.alpha = 1f - progress
                val scale = 1f - progress * 0.06f
                layerScope.scaleX = scale
                layerScope.scaleY = scale
            }
            4 -> {
                val drawScope = scope as DrawScope
                val progress = (state.value as Number).toFloat()
                // The ring is drawn only while progress is strictly between its ends, so nothing
                // shows at rest.
                if (progress in 0.001f..0.999f) {
                    val alpha = (1f - progress) * 0.9f
                    // With progress 0.5 and a 100 px shorter side, alpha is 0.45 and radius is
                    // 1.35 × 40 = 54 px.
                    val radius = (1f + progress * 0.7f) * (drawScope.size.minDimension / 2.5f)
                    drawScope.drawCircle(
                        color = ChatThemes.getBackgroundColor().copy(alpha = alpha),
                        radius = radius,
                        style = Stroke(width = drawScope.run { 3.dp.toPx() })
                    )
                }
            }
            5 -> {
                val layerScope = scope as GraphicsLayerScope
                val scale = (state.value as Number).toFloat()
                layerScope.scaleX = scale
                layerScope.scaleY = scale
            }
            6 -> {
                val layerScope = scope as GraphicsLayerScope
                // Fades out as the value rises: 0 is opaque and 1 is invisible.
                layerScope.alpha = 1f - (state.value as Number).toFloat()
            }
            else -> {
                val layerScope = scope as GraphicsLayerScope
                val value = (state.value as Number).toFloat()
                layerScope.alpha = value
                // Same fade-and-slide as variant 2 but over 24 px.
                layerScope.translationY = 24f * (1f - value)
            }
        }
    }
}
