/*
 * Animates a shared alpha value down to zero with an underdamped spring, and can be launched
 * directly as a coroutine block because it is itself a suspend function of CoroutineScope.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

class AlphaAnimationTask(private val alpha: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {
    constructor(alpha: Animatable<Float, AnimationVector1D>, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(alpha)

    /**
     * A damping ratio below 1 lets the value overshoot past 0 before it settles there.
     */
    suspend fun run() { alpha.animateTo(0f, spring(dampingRatio = 0.6f)) }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
