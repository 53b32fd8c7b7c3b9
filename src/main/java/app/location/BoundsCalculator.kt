package app.location

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.tan

/** Fits points into a view and places them on it, in the web-mercator pixels of 512-pixel tiles. */
object BoundsCalculator {
    private const val TILE = 512.0

    /** The point's position in pixels of the whole world at [zoom]. */
    @JvmStatic fun project(lat: Double, lon: Double, zoom: Double): Pair<Double, Double> {
        val size = TILE * 2.0.pow(zoom)
        val clamped = lat.coerceIn(-85.05112878, 85.05112878)
        val x = (lon + 180.0) / 360.0 * size
        val y = (1 - ln(tan(PI / 4 + clamped * PI / 360)) / PI) / 2 * size
        return Pair(x, y)
    }

    /**
     * The view of [width] × [height] (with [padding] on every side) that shows all [points], centred on
     * their bounds; one point alone is shown at zoom 15, and no view zooms in further than 17.
     */
    @JvmStatic fun fit(points: List<LocationPoint>, width: Double, height: Double, padding: Double): ShapeBounds {
        val xy = points.map { project(it.latitude, it.longitude, 0.0) }
        val minX = xy.minOf { it.first }; val maxX = xy.maxOf { it.first }
        val minY = xy.minOf { it.second }; val maxY = xy.maxOf { it.second }
        val cx = (minX + maxX) / 2; val cy = (minY + maxY) / 2
        val lon = cx / TILE * 360.0 - 180.0
        val lat = atan(kotlin.math.sinh(PI * (1 - 2 * cy / TILE))) * 180 / PI
        val spanX = maxX - minX; val spanY = maxY - minY
        if (spanX == 0.0 && spanY == 0.0) return ShapeBounds(lat, lon, 15.0)
        val zx = if (spanX > 0) log2((width - 2 * padding).coerceAtLeast(1.0) / spanX) else 17.0
        val zy = if (spanY > 0) log2((height - 2 * padding).coerceAtLeast(1.0) / spanY) else 17.0
        return ShapeBounds(lat, lon, minOf(zx, zy, 17.0).coerceAtLeast(0.0))
    }
}
