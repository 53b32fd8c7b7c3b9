/*
 * Suspend block that animates the value to 1 over 1400 ms with LinearOutSlowInEasing, moving
 * quickly at first and slowing toward the end.
 */
package app.call

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class SlowFadePulseJob(
    private val animatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(1f, tween(1400, easing = LinearOutSlowInEasing))
    }
}
