package app.ui.refs

import com.evdezo.chat.call.CallActivity
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound references to the call screen's actions that take no argument; kind picks the method. */
class NoArgReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val activity = receiver as CallActivity
        when (kind) {
            7 -> activity.finishSmooth()
            8 -> activity.updatePip()
            else -> activity.minimise()
        }
        return Unit
    }
}
