package app.chat.ui

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPixelMap
import kotlin.random.Random

/**
 * The particles that a snapshot of a vanishing picture falls apart into (AnimatedOverlayRenderer draws them): per
 * particle its x and y offset in the picture, colour, start delay and lifetime (ms), drift (px/s) and wobble phase.
 */
class RegionJob(
    val alphas: FloatArray,
    val yOffsets: FloatArray,
    val colors: IntArray,
    val delays: IntArray,
    val lifetimes: IntArray,
    val xVelocities: FloatArray,
    val yVelocities: FloatArray,
    val phases: FloatArray,
    val particleSize: Float,
)

/**
 * Cuts [region]'s picture into square particles of 3 dp ([density] px a dp), each of its pixel's colour, at most
 * about 1,500: a particle leaves when the cut sweeping from the left over 420 ms reaches it, and drifts up and aside.
 */
fun buildParticles(region: ImageRegionSnapshot, density: Float): RegionJob {
    val pixels = region.image.toPixelMap()
    val width = region.image.width
    val height = region.image.height
    var step = maxOf(1f, 3f * density)
    while ((width / step) * (height / step) > 1500f) step *= 1.25f
    val random = Random(region.createdAt)
    val xs = ArrayList<Float>(); val ys = ArrayList<Float>(); val colors = ArrayList<Int>()
    var y = 0f
    while (y < height) {
        var x = 0f
        while (x < width) {
            val color = pixels[x.toInt(), y.toInt()]
            if (color.alpha > 0f) { xs += x; ys += y; colors += color.toArgb() }
            x += step
        }
        y += step
    }
    val n = xs.size
    return RegionJob(
        xs.toFloatArray(), ys.toFloatArray(), colors.toIntArray(),
        IntArray(n) { (xs[it] / width * 420f).toInt() + random.nextInt(60) },
        IntArray(n) { 600 + random.nextInt(500) },
        FloatArray(n) { (random.nextFloat() * 2f - 1f) * 40f * density },
        FloatArray(n) { -(20f + random.nextFloat() * 60f) * density },
        FloatArray(n) { random.nextFloat() * 6.2832f },
        step,
    )
}
