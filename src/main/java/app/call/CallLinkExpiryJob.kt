package app.call

import kotlinx.coroutines.delay

class CallLinkExpiryJob(private val owner: GroupCallManager) {
    // Returns to idle shortly after a call has ended
    suspend fun run() {
        delay(1200L)
        // Only an ended call is reset, so a call started during the delay is kept.
        if (owner.callState.value is EndedState) {
            owner.callState.value = CallState.Idle
        }
    }
}
