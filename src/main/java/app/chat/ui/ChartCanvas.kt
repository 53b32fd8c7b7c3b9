/*
 * Draws markers on a canvas. The visible span is scaled to the canvas's smaller side to get pixels
 * per unit. That scale, the center and the heading build a scale mapper and a position-to-offset
 * calculator, which go to drawMarkers along with the text measurer, points and bounds.
 */
package app.chat.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import app.location.LocationPoint
import app.location.ShapeBounds

class ChartCanvas(
    val visibleSpan: Double,
    val stateRef: TextMeasurer,
    val points: List<ItemInfo>,
    val bounds: LocationPoint?,
    val center: ShapeBounds,
    val heading: Double,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        val semi = scope.size.minDimension
        val span = this.visibleSpan
        // Pixels per unit of the visible span, fitted to the smaller canvas side.
        val multiplier = semi / span.toFloat()
        val mapProjection = MetersPerPixelMapper(center, multiplier)
        val gKeyReactions = OffsetCalculator(center, span, heading, multiplier)
        // The helpers are passed as lambdas, and their results are cast to Float and Offset?
        // before drawMarkers uses them.
        scope.drawMarkers(stateRef, points, bounds, { mapProjection(it) as Float }, { lat, lon -> gKeyReactions(lat, lon) as Offset? })
    }
}
