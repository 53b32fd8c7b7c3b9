/*
 * Animates a float Animatable to 1.0 with a spring, written by hand as a suspend lambda over a
 * CoroutineScope. invoke builds a fresh instance through create and runs invokeSuspend on it.
 * invokeSuspend keeps its progress in label: 0 starts the animation, and 1 resumes once it ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.chat.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class AlphaAnimationLambda(
    val animatable: Animatable<Float, AnimationVector1D>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Step counter for invokeSuspend: 0 means not started and 1 means waiting on animateTo. Any
     * other value makes a resume throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AlphaAnimationLambda(animatable, completion as Continuation<Any?>)

    /**
     * Each call works on a new instance, so label always starts at 0. create drops the scope
     * argument.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as AlphaAnimationLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            // On resume, a failure from animateTo, such as its cancellation, is rethrown here
            // instead of returning Unit.
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val f = 1.0f
            // Passed as damping ratio 0.72 and stiffness 520, giving a slight overshoot before
            // settling at 1.0.
            val spec = spring<Float>(0.72f, 520.0f)
            label = 1
            // Runs animateTo with this lambda as its completion, so it resumes here at label 1
            val animation: suspend () -> Any? = { animatable.animateTo(f, spec) }
            // If animateTo ends without suspending, control falls through to return Unit at once.
            // Otherwise the suspended marker goes back to the caller, and animateTo later resumes
            // this object.
            if (animation.startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
        }
        return Unit
    }
}
