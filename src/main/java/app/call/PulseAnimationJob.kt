/*
 * Suspend block that animates the value to 1 over 450 ms with the given easing, returning once the
 * animation ends or the coroutine is cancelled.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class PulseAnimationJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val spec: Easing
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(1f, tween(450, easing = spec))
    }
}
