// Left out of the build (README): the branches of ReportReasonContent that are decompiled copies of
// kotlinx.coroutines' internals, moved here as they were. R8 merged into the class the lambda that hands an
// undelivered channel element on (kind 1) and MutexImpl's unlock on cancellation (other kinds); no app code
// builds a ReportReasonContent for them.
package app.chat.ui

import kotlin.coroutines.CoroutineContext

class ReportReasonContent(
    private val primary: Any?,
    private val kind: Int,
    private val secondary: Any?,
) {
    /**
     * With kind 1, the call is forwarded with secondary and the context. Any other kind expects
     * secondary as k7.b_2 and primary as k7.c_2.
     */
    operator fun invoke(p1: Throwable, p2: Any?, p3: CoroutineContext) {
        when (kind) {
            1 -> h7.a_2.a(primary as (Any?) -> Unit, secondary, p3)
            else -> {
                val continuation = secondary as k7.b_2
                val owner = continuation.r
                val mutex = primary as k7.c_2
                // The owner is stored on the mutex before e is called with that same owner.
                k7.c_2.h.set(mutex, owner)
                mutex.e(continuation.r)
            }
        }
    }
}
