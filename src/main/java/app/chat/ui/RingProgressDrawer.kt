/*
 * Draws a circular progress ring on a canvas. A faint full circle is drawn as the track, and then,
 * while the visible state is true, a round-capped arc is drawn from the top with a sweep that
 * follows the progress value.
 */
package app.chat.ui

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RingProgressDrawer(
    private val color: Color,
    private val selected: Boolean,
    private val visibleState: MutableState<Boolean>,
    private val progress: FloatState,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // The stroke is 3dp converted to pixels. Both arcs are inset by half a stroke and shrunk
        // by a whole stroke, so the line stays inside the draw area instead of being clipped at
        // the edges.
        val stroke = with(scope) { 3.dp.toPx() }
        // A selected ring gets a stronger track, at alpha 0.55 instead of 0.35.
        val track = color.copy(alpha = if (selected) 0.55f else 0.35f)
        scope.drawArc(
            color = track,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = Offset(stroke / 2, stroke / 2),
            size = Size(scope.size.width - stroke, scope.size.height - stroke),
            style = Stroke(stroke)
        )
        // Both states are read during drawing, so a change to either one redraws the ring.
        if (visibleState.value) {
            // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise; for example,
            // progress 0.25 gives a 90-degree quarter arc.
            scope.drawArc(
                color = color,
                startAngle = -90f,
                sweepAngle = progress.floatValue * 360f,
                useCenter = false,
                topLeft = Offset(stroke / 2, stroke / 2),
                size = Size(scope.size.width - stroke, scope.size.height - stroke),
                style = Stroke(stroke, cap = StrokeCap.Round)
            )
        }
    }
}
