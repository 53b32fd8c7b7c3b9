package app.chat.ui

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/** Measures the child with the incoming constraints and reports its width with its
 *  height multiplied by [scale], keeping the child vertically centered. */
internal class ScaledWidthLayout(private val scale: Float) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val p = measurable.measure(constraints)
        // Truncates: height 50 at scale 1.5 gives 75, at 0.5 gives 25. Width is reported
        // unchanged.
        val h = (p.height * scale).toInt()
        // The placement centers the child in the scaled height, so a scale above 1 leaves equal
        // space above and below.
        return scope.layout(p.width, h, emptyMap(), HeightCenteringPlacement(p, h))
    }
}
