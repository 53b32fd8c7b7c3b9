/*
 * Suspend block that waits 900 ms, then animates the value to 1 over 450 ms with the given easing.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedBounceJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val spec: Easing
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this wait, no animation runs and the value stays
        // unchanged.
        delay(900)
        animatable.animateTo(1f, tween(450, easing = spec))
    }
}
