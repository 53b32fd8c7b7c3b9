/*
 * Forwards peer connection events for one peer of a group session. Each local ICE candidate and
 * each ICE connection state change launches a handler on the session's scope, tagged with this
 * peer's id. All other callbacks are empty.
 */
package app.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

class SessionPeerObserver(
    private val session: GroupCallManager,
    private val peerId: String
) : PeerConnection.Observer {
    override fun onIceCandidate(c: IceCandidate) {
        // The candidate is sent from a coroutine rather than inside the callback; the handler is
        // cast to the block type that launch expects.
        session.scope.launch(block =
            SendIceCandidate(session, peerId, c, null) as suspend CoroutineScope.() -> Unit
        )
    }
    override fun onIceConnectionChange(s: PeerConnection.IceConnectionState) {
        session.scope.launch(block =
            IceStateChangeHandler(session, peerId, s, null) as suspend CoroutineScope.() -> Unit
        )
    }
    override fun onIceConnectionReceivingChange(z: Boolean) {}
    override fun onSignalingChange(s: PeerConnection.SignalingState) {}
    override fun onIceGatheringChange(s: PeerConnection.IceGatheringState) {}
    override fun onIceCandidatesRemoved(c: Array<out IceCandidate>) {}
    override fun onAddStream(s: MediaStream) {}
    override fun onRemoveStream(s: MediaStream) {}
    override fun onDataChannel(d: DataChannel) {}
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(r: RtpReceiver, s: Array<out MediaStream>) {}
}
