package app.chat.ui

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.location.LocationPoint
import app.location.ShapeBounds

class ChartCanvas(
    val visibleSpan: Double,
    val stateRef: B1.K_2,
    val points: List<*>,
    val bounds: ShapeBounds,
    val center: LocationPoint,
    val heading: Double,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Example: a 1080×1920 canvas and a span of 500 give 1080 / 500 = 2.16 pixels per unit.
        val semi = scope.size.minDimension
        val span = this.visibleSpan
        // Pixels per unit of the visible span, fitted to the smaller canvas side.
        val multiplier = semi / span.toFloat()
        val mapProjection = MetersPerPixelMapper(center, multiplier)
        // Both helpers get the same center and multiplier, so they share one scale.
        val gKeyReactions = OffsetCalculator(center, span, heading, multiplier)
        MapScreenParts.drawMarkers(scope, stateRef, points, bounds, mapProjection, gKeyReactions)
    }
}
