/*
 * Reacts to a bad ICE state. The outgoing side may try an ICE restart, and the call is hung up if
 * it is still sending and active 20 seconds later.
 */
package app.call

import kotlinx.coroutines.delay
import org.webrtc.PeerConnection

class IceMonitor(
    private val call: CallManager,
    private val roomId: String,
    private val peerId: String,
    private val iceState: PeerConnection.IceConnectionState
) {
    suspend fun run() {
        if (call.outgoing) {
            // Restart ICE at once on failure, otherwise after a short grace period
            val refreshGap = if (iceState == PeerConnection.IceConnectionState.FAILED) 0L else 2500L
            delay(refreshGap)
            
            if (call.sending.value && call.isActiveCall(roomId)) {
                call.restartIce(peerId, roomId)
            }
        }
        
        // Outgoing calls wait 22.5 s in total before hanging up (2.5 + 20), or 20 s after FAILED;
        // incoming calls wait 20 s.
        delay(20000)
        if (!call.sending.value || !call.isActiveCall(roomId)) return
        
        call.hangUp("Connection lost", true)
    }
}
