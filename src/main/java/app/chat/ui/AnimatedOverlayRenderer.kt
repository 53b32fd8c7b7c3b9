/*
 * Draws a dissolve effect over image regions, or moves a graphics layer, depending on `kind`.
 * `invoke` receives a single untyped argument and casts it: kind 0 expects a DrawScope and a
 * `payload` list of ImageRegionSnapshot, while any other kind expects a GraphicsLayerScope and a
 * String id. `progressState` must hold a LongState clock for kind 0 and a Float for the other
 * kinds, or the casts throw. Particle data is built once per region and cached on `region.job`, so
 * later frames reuse it.
 */
package app.chat.ui

import androidx.compose.runtime.LongState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

class AnimatedOverlayRenderer(
    private val payload: Any?,
    private val progress: Float,
    private val progressState: androidx.compose.runtime.State<*>,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(arg: Any) {
        when (kind) {
            0 -> drawParticles(arg as DrawScope)
            else -> applyLayer(arg as GraphicsLayerScope)
        }
    }

    /**
     * Cut-off and particle timing are computed in the same units as the clock minus `createdAt`.
     */
    private fun drawParticles(drawScope: DrawScope) {
        val regions = payload as List<*>
        for (item in regions) {
            val region = item as ImageRegionSnapshot
            // A cached particle set is reused; a failed or null build skips the region for this
            // frame, and the build is tried again next frame.
            val particles = region.job ?: try {
                buildParticles(region, progress)
            } catch (_: Throwable) {
                null
            }
            if (particles != null) {
                region.job = particles
            } else {
                continue
            }

            val elapsed = ((progressState as LongState).longValue - region.createdAt).toInt()
            val rect = region.rect
            // The image is cut away from the left edge over 420 ms
            val revealed = (elapsed.toFloat() / 420).coerceIn(0f, 1f) * rect.width
            // For example, at elapsed 210 the left half is cut away, and from 420 onward the image
            // is not drawn at all.
            if (revealed < rect.width) {
                drawScope.clipRect(rect.left + revealed, rect.top, rect.right, rect.bottom) {
                    drawImage(region.image, Offset(rect.left, rect.top))
                }
            }

            for (i in particles.alphas.indices) {
                val localElapsed = elapsed - particles.delays[i]
                // Each particle is shown only between its delay and delay plus lifetime.
                if (localElapsed < 0 || localElapsed > particles.lifetimes[i]) continue
                val t = localElapsed.toFloat() / 1000f
                val fraction = localElapsed.toFloat() / particles.lifetimes[i]
                val color = particles.colors[i]
                // The base x is `alphas[i]` plus `rect.left`, which drifts by velocity times
                // seconds and wobbles with an amplitude of 4 times `progress`.
                val x = 4f * progress * sin(9f * t + particles.phases[i]) +
                    (particles.xVelocities[i] * t + (particles.alphas[i] + rect.left))
                // The quadratic term pulls y upward faster over time, scaled by `progress`.
                val y = particles.yVelocities[i] * t + (particles.yOffsets[i] + rect.top) - 30 * progress * t * t
                // Size shrinks linearly to 55% at the end of life.
                val size = (1f - fraction * 0.45f) * particles.particleSize
                // The color's own alpha byte fades with two factors; for example, at fraction 0.5
                // with an opaque color, alpha is 0.5 times 0.85, which is 0.425.
                val alpha = ((1f - 0.3f * fraction) * ((1f - fraction) * ((color ushr 24) / 255f))).coerceIn(0f, 1f)
                drawScope.drawRect(
                    color = Color(color).copy(alpha = alpha),
                    topLeft = Offset(x, y),
                    size = Size(size, size)
                )
            }
        }
    }

    private fun applyLayer(layerScope: GraphicsLayerScope) {
        // A null id leaves the layer unchanged, and so does any id not listed below.
        val renderId = payload as String? ?: return
        val time = progressState.value as Float
        when (renderId) {
            "shake" -> layerScope.translationX = sin(time * 2 * PI).toFloat() * 14f
            "spin" -> layerScope.rotationZ = 360f * time
            "bounce" -> layerScope.translationY = -abs(sin(time * PI).toFloat()) * progress * 0.28f
            "pulse" -> {
                // Scale swings between 0.84 and 1.16.
                val s = sin(time * 2 * PI).toFloat() * 0.16f + 1f
                layerScope.scaleX = s
                layerScope.scaleY = s
            }
            "float" -> {
                layerScope.translationY = progress * 0.12f * sin(time * 2f * PI).toFloat()
                // Horizontal sway is offset by one radian from the vertical motion, so the two
                // never peak together.
                layerScope.translationX = sin(time * 2f * PI + 1).toFloat() * 6f
            }
        }
    }
}
