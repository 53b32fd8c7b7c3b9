/*
 * Polls each group peer connection's stats in turn, one after another, and writes the loudest peer
 * id into activeSpeaker.
 */
package app.call

import app.webrtc.callback.CallbackContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

// Every 700 ms publishes the peer with the highest audio level above 0.04, or null if none.
suspend fun peerStatsLoop(manager: GroupCallManager) {
    while (true) {
        delay(700)
        var busyPeer: String? = null
        // Starting at 0.04 means a peer must exceed it to count; for example, levels 0.03 and 0.05
        // pick the second peer.
        var maxLevel = 0.04
        manager.peerConnections.toList().forEach { (memberId, holder) ->
            val newLevel = suspendCancellableCoroutine<Number> { cont ->
                holder.connection.getStats(CallbackContinuation(cont, 4))
            }.toDouble()
            if (newLevel > maxLevel) {
                maxLevel = newLevel
                busyPeer = memberId
            }
        }
        manager.activeSpeaker.value = busyPeer
    }
}
