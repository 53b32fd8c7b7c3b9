/*
 * Drives an Animatable from 0 to 1 over 1400 ms, snapping to 0 first so each run starts over.
 */
package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal class FadeAnimation(private val animatable: Animatable<Float, AnimationVector1D>) {
    suspend fun run() { animatable.snapTo(0f); animatable.animateTo(1f, tween(1400)) }
}
