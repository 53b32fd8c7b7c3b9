/*
 * Coroutine body that springs the shared Animatable to 1.0 with a soft, slightly damped spring
 * when animate is true, and otherwise leaves its value untouched.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class AnimateScaleCoroutine(
    val animate: Boolean,
    val animatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (animate) {
            animatable.animateTo(1.0f, spring(dampingRatio = 0.82f, stiffness = 360.0f))
        }
    }
}
