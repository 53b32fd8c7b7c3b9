package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

class AlphaAnimationTask(private val alpha: Animatable<Float, AnimationVector1D>) {
    /**
     * A damping ratio below 1 lets the value overshoot past 0 before settling.
     */
    suspend fun run() { alpha.animateTo(0f, spring(dampingRatio = 0.6f)) }
}
