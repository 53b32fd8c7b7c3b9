/*
 * Draws one of three effects chosen by mode, each driven by the animated value in t. Mode 0 reads
 * t as a Float phase and pulses a radial glow. Mode 1 reads t as any Number and lets ChatThemes
 * draw bubbles, clipped to the canvas bounds. Every other mode reads t as a Long count of
 * milliseconds and draws a faint full ring with a progress arc on top. Each branch casts t to its
 * own type, so the value in t must match what the mode expects, or the cast throws
 * ClassCastException.
 */
package app.chat.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp
import kotlin.math.sin

/** Draw lambdas picked by [mode]: a pulsing glow, a clipped bubble background and a
 *  ring that fills over one minute. */
internal class RingDrawer(
    private val color: Color,
    private val t: State<*>,
    private val mode: Int,
) : (DrawScope) -> Unit {
    override fun invoke(dr: DrawScope) {
        when (mode) {
            0 -> {
                // Alpha swings between 0.25 and 0.85 around 0.55; for example, t = 0.25 gives
                // sin(π/2) = 1, so alpha is 0.85.
                val shimmerAlpha = sin((t.value as Float) * 2 * Math.PI).toFloat() * 0.3f + 0.55f
                val shimmer = color.copy(alpha = shimmerAlpha)
                val gradient = listOf(
                    shimmer,
                    Color.Transparent,
                )
                dr.drawCircle(
                    brush = Brush.radialGradient(gradient),
                    radius = dr.size.minDimension * 0.85f,
                )
            }
            1 -> {
                val width = dr.size.width
                val height = dr.size.height
                dr.clipRect(0f, 0f, width, height) {
                    ChatThemes.drawBubbles(
                        (t.value as Number).toFloat(),
                        color,
                        dr,
                    )
                }
            }
            else -> {
                // Both arcs are inset by half the stroke width so that the stroke stays inside the
                // canvas.
                val strokePx = with(dr) { 4.dp.toPx() }
                val whisper = Color.White.copy(alpha = 0.12f)
                dr.drawArc(
                    whisper,
                    0f,
                    360f,
                    false,
                    topLeft = Offset(strokePx / 2, strokePx / 2),
                    size = Size(dr.size.width - strokePx, dr.size.height - strokePx),
                    style = Stroke(width = strokePx),
                )
                // Elapsed milliseconds as a fraction of one minute.
                val sweep = ((t.value as Long).toFloat() / 60_000L).coerceIn(0f, 1f) * 360f
                // The arc starts at -90°, which is 12 o'clock. For example, t = 15 000 gives 0.25
                // of a turn, a 90° sweep; values past 60 000 are clamped to a full 360°.
                dr.drawArc(
                    color,
                    -90f,
                    sweep,
                    false,
                    topLeft = Offset(strokePx / 2, strokePx / 2),
                    size = Size(dr.size.width - strokePx, dr.size.height - strokePx),
                    style = Stroke(width = strokePx, cap = StrokeCap.Round),
                )
            }
        }
    }
}
