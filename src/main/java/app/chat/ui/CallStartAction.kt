package app.chat.ui

import app.backup.AppAccessor

/**
 * Starts a voice call with [user] under the caller's [identity] (DeferredAction2's call from inside CallActivity,
 * run once the microphone is granted). [kind] is the action's key as the caller passes it.
 */
class CallStartAction(private val user: String, private val kind: Int, private val identity: Pair<String, String>) : () -> Unit {
    override fun invoke() {
        AppAccessor.calls.startCall(user, false, identity)
    }
}
