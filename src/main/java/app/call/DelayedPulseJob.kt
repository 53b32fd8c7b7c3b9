/*
 * Suspend block that waits 150 ms, then animates the value to 1 over 1100 ms with
 * FastOutLinearInEasing, which starts slowly and ends at full speed.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedPulseJob(
    private val animatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cancellation during this wait skips the animation entirely.
        delay(150)
        animatable.animateTo(1f, tween(1100, easing = FastOutLinearInEasing))
    }
}
