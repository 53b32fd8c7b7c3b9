/*
 * Resumes a suspended call: invokeSuspend stores the resumed value and re-enters A_2.E with this
 * continuation, returning its result.
 */
package app.coroutine

import J6.c_2
import app.coroutine.A_2
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.y

/** State-machine continuation for the suspend call made in [invokeSuspend]. */
class ResumeContinuation(
    completion: Continuation<Any?>?,
) : c_2(completion) {

    var label = 0
    var ref: y? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets bit 31 of label and keeps its lower bits.
        this.label = this.label or (-2147483648)
        val r = A_2.E(0L, null, this)
        return r
    }
}
