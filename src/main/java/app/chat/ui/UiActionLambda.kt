/*
 * Applies an animated state value to the Compose scope passed as the single argument, with kind
 * choosing the target. Kinds 0, 2, 4 and 5 set graphics-layer scale, and kind 1 sets
 * graphics-layer alpha. Kind 3 draws four sparkle crosses into a DrawScope, and kind 6 emits list
 * items into a LazyListScope. For any other kind the state itself holds a callback, which receives
 * the argument as a list. The state is read on every invocation, so each redraw or recomposition
 * uses the latest value, and an argument of the wrong type for the kind fails at the cast.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class UiActionLambda(val state: State<*>, val kind: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val target = p1 as GraphicsLayerScope
                // Both axes read the same value, so scaling is uniform. Any Number subtype is
                // accepted.
                target.scaleX = (state.value as Number).toFloat()
                target.scaleY = (state.value as Number).toFloat()
            }
            1 -> {
                val target = p1 as GraphicsLayerScope
                target.alpha = (state.value as Number).toFloat()
            }
            2 -> {
                val target = p1 as GraphicsLayerScope
                target.scaleX = (state.value as Number).toFloat()
                target.scaleY = (state.value as Number).toFloat()
            }
            3 -> {
                val target = p1 as DrawScope
                val count = 4
                var i = 0
                // Four small crosses orbiting the center, each pulsing with the animation phase
                while (i < count) {
                    // Each cross is offset by a quarter phase. For example, a sparkle phase of 0.9
                    // gives phases 0.9, 0.15, 0.4 and 0.65 for i = 0 to 3.
                    val phaseValue = (i / 4.0f + sparklePhase(state)) % 1.0f
                    // The crosses sit a quarter turn apart, with the whole set rotated by 0.6
                    // radians.
                    val baseAngle = i * PI / 2 + 0.6
                    // The radius grows from 0.55 to 0.70 of the smaller side as the phase goes
                    // from 0 to 1. For example, a smaller side of 100 px at phase 0.5 gives a
                    // radius of 62.5.
                    val radius = (0.15f * phaseValue + 0.55f) * target.size.minDimension
                    val point = Offset(
                        target.center.x + (cos(baseAngle) * radius).toFloat(),
                        target.center.y + (sin(baseAngle) * radius).toFloat(),
                    )
                    // The arm length is zero at phases 0 and 1 and peaks at 0.12 of the smaller
                    // side at phase 0.5, so each cross grows and then shrinks away.
                    val len = target.size.minDimension * 0.12f * sin(phaseValue * PI).toFloat()
                    val white = Color.White
                    target.drawLine(
                        color = white,
                        start = Offset(point.x - len, point.y),
                        end = Offset(point.x + len, point.y),
                        strokeWidth = 2f,
                    )
                    target.drawLine(
                        color = white,
                        start = Offset(point.x, point.y - len),
                        end = Offset(point.x, point.y + len),
                        strokeWidth = 2f,
                    )
                    i++
                }
            }
            4 -> {
                val target = p1 as GraphicsLayerScope
                target.scaleX = (state.value as Number).toFloat()
                target.scaleY = (state.value as Number).toFloat()
            }
            5 -> {
                val target = p1 as GraphicsLayerScope
                target.scaleX = (state.value as Number).toFloat()
                target.scaleY = (state.value as Number).toFloat()
            }
            6 -> {
                val target = p1 as LazyListScope
                // The state must hold a non-null list, because a null value throws here.
                val list = (state.value as List<Any?>?)!!
                target.items(
                    count = list.size,
                    key = null,
                    contentType = ListContentType(10, list),
                    itemContent = ItemBuilder(list, 0),
                )
            }
            else -> {
                // For this kind the state holds the callback itself.
                val msgs = p1 as List<Any?>
                (state.value as (List<Any?>) -> Unit)(msgs)
            }
        }
    }
}
