/*
 * Builds one of four horizontal slide-plus-fade navigation transitions for Compose, chosen by the
 * index given at construction. Index 0 slides in from the right and fades in from 0.6 alpha, and 1
 * slides out to the left with a full fade. Index 2 slides in from the left with a full fade, and
 * any other index slides out to the right, fading only down to 0.6. The slide always takes the
 * IntOffset spec and the fade the Float spec, and the scope argument is never read.
 */
package app.tasks

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset

internal class NavHostRoutes(
    private val enterTransition: FiniteAnimationSpec<IntOffset>,
    private val exitTransition: FiniteAnimationSpec<Float>,
    private val index: Int,
) : Function1<AnimatedContentTransitionScope<*>, Any?> {
    /**
     * The result is an EnterTransition for indexes 0 and 2 and an ExitTransition otherwise, so the
     * caller has to match the index to the slot it fills.
     */
    override fun invoke(navHost: AnimatedContentTransitionScope<*>): Any =
        when (index) {
            0 -> {
                val modifier = slideInHorizontally(enterTransition, { it })
                val scaleTransitions = fadeIn(exitTransition, 0.6f)
                modifier.plus(scaleTransitions)
            }

            1 -> {
                val modifier = slideOutHorizontally(enterTransition, { -it })
                val getTransitions = fadeOut(exitTransition)
                modifier.plus(getTransitions)
            }

            2 -> {
                val modifier = slideInHorizontally(enterTransition, { -it })
                val getTransitions = fadeIn(exitTransition)
                modifier.plus(getTransitions)
            }

            else -> {
                val modifier = slideOutHorizontally(enterTransition, { it })
                val scaleTransitions = fadeOut(exitTransition, 0.6f)
                modifier.plus(scaleTransitions)
            }
        }
}
