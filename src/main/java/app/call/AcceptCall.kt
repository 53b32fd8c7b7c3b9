/*
 * Answers an incoming offer. It builds a peer connection, applies the stored offer SDP as the
 * remote description and sets up video if the camera is ready. It then creates an answer,
 * fingerprints it, applies it locally and sends it as an "answer" signal. Any exception is logged
 * and hangs up the call if this peer is still active.
 */
package app.call

import android.util.Log
import org.webrtc.MediaStreamTrack
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

class AcceptCall(
    private val call: CallManager,
    private val roomId: String,
    private val peerId: String,
    private val videoEnabled: Boolean
) {
    suspend fun accept() {
        try {
            val pc = call.createConnection(roomId, peerId)
            
            // lastUser holds the offer SDP here, and both the remote fingerprint and the remote
            // description are built from it; a null value throws into the catch below.
            call.peerKey = call.parseFingerprint(call.lastUser!!)
            
            val desc = SessionDescription(SessionDescription.Type.OFFER, call.lastUser!!)
            setRemoteDescription(pc, desc)
            call.audioReady = true
            
            // Runs only after the remote description has been applied.
            call.flushCandidates()
            
            if (call.cameraReady.value) {
                call.videoTransceiver = pc.transceivers.firstOrNull {
                    it.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                }
                call.videoTransceiver?.setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV)
                
                call.remoteMessage.value = call.videoTransceiver?.receiver?.track() as? VideoTrack
                
                // With no video transceiver in the offer, the camera is marked not ready, so the
                // camera step below is skipped.
                if (call.videoTransceiver == null) call.cameraReady.value = false
            }
            
            if (videoEnabled && call.cameraReady.value && call.startCamera()) {
                call.videoOn.value = true
                call.selectAudioRoute()
            }
            if (call.remoteVideo.value) call.selectAudioRoute()
            
            val ans = createOfferOrAnswer(pc, false)
            call.key = call.parseFingerprint(ans.description)
            call.computeSharedFingerprint()
            setLocalDescription(pc, ans)
            
            // If the call ended while negotiating, the answer is applied locally but never sent.
            if (!call.isActiveCall(peerId)) return
            
            call.sendSignal(roomId, "answer", SdpJsonWriter2(ans, call, 0))
        } catch (e: Exception) {
            Log.e("EVDEZO", "accept", e)
            if (call.isActiveCall(peerId)) call.hangUp("Call failed", true)
        }
    }
}
