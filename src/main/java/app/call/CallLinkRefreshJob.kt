package app.call

import app.tasks.ActionDispatcher
import kotlinx.coroutines.delay

class CallLinkRefreshJob(private val owner: GroupCallManager, private val linkId: String) {
    // Announces presence to the room every four minutes while in a call
    suspend fun run() {
        while (true) {
            // The delay comes first, so nothing is sent when the job starts; it loops until
            // cancelled.
            delay(240000L)
            if (owner.callState.value is InCallState) {
                owner.sendSignal(GroupCallManager.getOtherMembers(linkId), "alive", ActionDispatcher(15))
            }
        }
    }
}
