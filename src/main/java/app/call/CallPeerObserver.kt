/*
 * Forwards peer connection events for a one-to-one call. Each local ICE candidate goes out as an
 * "ice" signal for the room. Each ICE connection state change launches an IceStateHandler on the
 * call's scope. All other callbacks do nothing.
 */
package app.call

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

class CallPeerObserver(
    private val call: CallManager,
    private val roomId: String,
    private val userId: String
) : PeerConnection.Observer {
    override fun onIceCandidate(c: IceCandidate) {
        call.sendSignal(roomId, "ice", CandidateSignal(c))
    }
    
    override fun onIceConnectionChange(s: PeerConnection.IceConnectionState) {
        // launch returns at once and the handler runs later on the call's scope; IceStateHandler
        // is cast to the suspend block type that launch expects.
        call.scope.launch(block =
            IceStateHandler(null, userId, roomId, s, call) as suspend CoroutineScope.() -> Unit
        )
    }
    
    override fun onIceConnectionReceivingChange(z: Boolean) {}
    override fun onSignalingChange(s: PeerConnection.SignalingState) {}
    override fun onIceCandidatesRemoved(c: Array<out IceCandidate>) {}
    override fun onAddStream(s: MediaStream) {}
    override fun onRemoveStream(s: MediaStream) {}
    override fun onDataChannel(d: DataChannel) {}
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(r: RtpReceiver, s: Array<out MediaStream>) {}
    override fun onIceGatheringChange(s: PeerConnection.IceGatheringState) {}
}
