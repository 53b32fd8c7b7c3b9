package app.call

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

// Runs the dot animation (all at once or as a sequence), then animates the ring
// and hands over to runOnce.
suspend fun SpeakerPulseAnimator(
    view: View,
    useSequence: Boolean,
    dot1: Animatable<Float, AnimationVector1D>,
    dot2: Animatable<Float, AnimationVector1D>,
    dot3: Animatable<Float, AnimationVector1D>,
    dot4: Animatable<Float, AnimationVector1D>,
    dot5: Animatable<Float, AnimationVector1D>,
    dot6: Animatable<Float, AnimationVector1D>,
    dotFinal: Animatable<Float, AnimationVector1D>,
    ring: Animatable<Float, AnimationVector1D>,
    onComplete: () -> Unit,
    isPulsing: MutableState<Boolean>,
    fastEasing: CubicBezierEasing,
    slowEasing: CubicBezierEasing,
) {
    // The haptic fires before either animation branch.
    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    if (useSequence) {
        // In sequence mode the dots jump straight to their end values with no animation.
        listOf(dot1, dot2, dot3, dot4, dot5, dot6).forEach { it.snapTo(1f) }
        dotFinal.snapTo(0.9f)
        delay(3200)
        ring.animateTo(1f, tween(150))
        runOnce(onComplete, isPulsing)
    } else {
        // coroutineScope only returns after every child coroutine started by CallStateCollector finishes,
        // so the 1900 ms wait starts after the dots.
        coroutineScope(
            CallStateCollector(dot1, fastEasing, dot2, slowEasing, dot3, dot4, dotFinal, dot5, dot6, null) as suspend CoroutineScope.() -> Any
        )
        delay(1900)
        // This easing starts slowly and speeds up over 480 ms.
        ring.animateTo(1f, tween(480, easing = CubicBezierEasing(0.6f, 0f, 0.8f, 0.2f)))
        // runOnce runs only after the ring reaches 1f.
        runOnce(onComplete, isPulsing)
    }
}
