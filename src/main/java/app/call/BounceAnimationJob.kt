/*
 * Two-step scale animation run as a suspend block: it overshoots the value to 1.08 over 380 ms,
 * then eases it down to 0.88 over 900 ms.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class BounceAnimationJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val spec: Easing
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(1.08f, tween(380, easing = spec))
        // animateTo suspends until the first step ends, so the steps never overlap.
        animatable.animateTo(0.88f, tween(900, easing = spec))
    }
}
