/*
 * Suspend block that animates the value to 1 over 700 ms with the given easing, returning only
 * when the animation finishes.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class SlowPulseAnimationJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val spec: Easing
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(1f, tween(700, easing = spec))
    }
}
