package app.call

import a1.Q_2

class GraphicsLayerAnimation(private val progress: Float, private val mode: Int) :
    Function1<Q_2, Unit> {

    override fun invoke(graphicsLayer: Q_2) {
        when (mode) {
            0 -> {
                val p = progress
                graphicsLayer.s(p * 120f)
                val s = 1f - 0.4f * p
                graphicsLayer.h(s)
                graphicsLayer.i(s)
                graphicsLayer.a(1f - p)
            }
            else -> {
                val p = progress
                // The value reaches -135 at p = 0.5 and stays there.
                graphicsLayer.g((p * 2f).coerceAtMost(1f) * -135f)
                // swell up, then shrink while flying off
                val shrink = if (p < 0.35f) 0.7f * p + 1f else 1.25f - 0.95f * ((p - 0.35f) / 0.65f)
                graphicsLayer.h(shrink)
                graphicsLayer.i(shrink)
                graphicsLayer.s((p - 0.35f).coerceAtLeast(0f) / 0.65f * 120f)
                // This stays 1 until p = 0.5, then falls linearly to 0 at p = 1.
                graphicsLayer.a(1f - (p - 0.5f).coerceAtLeast(0f) * 2f)
            }
        }
    }
}
