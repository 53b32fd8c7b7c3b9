/*
 * Keeps the locals of a suspended envelope-processing call as fields, so that call can continue
 * after a suspension point; each resumption stores its outcome and re-enters processEnvelope with
 * this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

// Holds the suspended state of AccountManager.processEnvelope between resumptions.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class RetryContinuation(
    val service: AccountManager,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var userRef: Ref.ObjectRef<*>? = null
    var chatRef: Ref.ObjectRef<*>? = null
    var mutex: Mutex? = null
    var lockHolder: Mutex? = null
    var savedLong: Long = 0L
    var json: JSONObject? = null
    var sessionRef: Ref.ObjectRef<*>? = null
    var result: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of labelBits while keeping the lower bits, marking this entry as a
        // resumption.
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return app.compose.ComposeCalls.processEnvelope(service, null, this)
    }
}
