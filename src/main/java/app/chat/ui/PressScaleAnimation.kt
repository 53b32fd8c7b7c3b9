/*
 * Returns a shared Animatable to scale 1 with a spring, as a suspend function that can be launched
 * directly.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

// Springs the scale back to 1.
class PressScaleAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A damping ratio of 0.9 allows only slight overshoot; the stiffness is 420.
        animatable.animateTo(1f, spring(0.9f, 420f))
    }
}
