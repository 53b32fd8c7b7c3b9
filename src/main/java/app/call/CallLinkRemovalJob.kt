/*
 * Waits ttl × 1500 ms, then, if the same room and call are still in progress and the peer has
 * neither a connection nor an awaited entry, starts contact with that peer.
 */
package app.call

import app.tasks.ActionDispatcher
import kotlinx.coroutines.delay

class CallLinkRemovalJob(
    private val ttl: Int,
    private val owner: GroupCallManager,
    private val roomKey: String,
    private val userId: String,
    private val peerId: String
) {
    suspend fun run() {
        // A ttl of 4 waits 6000 ms.
        delay(ttl * 1500L)
        if (owner.groupId == roomKey && owner.activeCallId == userId && owner.callState.value is InCallState) {
            if (!owner.peerConnections.containsKey(peerId) &&
                peerId !in (owner.awaitingMembers[userId] ?: emptySet())
            ) {
                // The peer with the smaller id sends the offer
                if (GroupCallManager.getCurrentUserId() < peerId) {
                    // String ids compare lexicographically, so of any two peers exactly one sends
                    // the offer while the other only signals "here".
                    owner.sendOffer(peerId)
                } else {
                    owner.sendSignal(listOf(peerId), "here", ActionDispatcher(15))
                }
            }
        }
    }
}
