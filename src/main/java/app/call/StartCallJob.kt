/*
 * Places an outgoing call to one peer: creates the connection, adds a send-receive video
 * transceiver, optionally starts the camera, then creates, records and applies an offer before
 * signalling it and arming the no-answer timeout.
 */
package app.call

import android.util.Log
import kotlinx.coroutines.launch
import org.webrtc.MediaStreamTrack
import org.webrtc.RtpTransceiver
import org.webrtc.VideoTrack

suspend fun startCallJob(session: CallManager, groupId: String, peerId: String, isVideo: Boolean) {
    try {
        val connection = session.createConnection(groupId, peerId)
        session.videoTransceiver =
            connection.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                RtpTransceiver.RtpTransceiverInit(
                    RtpTransceiver.RtpTransceiverDirection.SEND_RECV,
                    listOf("evdezo")
                )
            )
        // The receiver track is exposed now, before any answer arrives.
        session.remoteMessage.value = session.videoTransceiver?.receiver?.track() as? VideoTrack
        if (isVideo && session.startCamera()) {
            session.videoOn.value = true
            session.selectAudioRoute()
        }
        val offer = createOfferOrAnswer(connection, true)
        session.key = session.parseFingerprint(offer.description)
        setLocalDescription(connection, offer)
        // Stops quietly if this peer's call ended during the offer steps.
        if (!session.isActiveCall(peerId)) return
        session.sendSignal(groupId, "offer", SdpJsonWriter2(offer, session, 1))
        session.timeoutJob = session.scope.launch { noAnswerTimeout(session) }
    } catch (e: Exception) {
        Log.e("EVDEZO", "startCall", e)
        // On failure, hangs up only if this peer's call is still active.
        if (session.isActiveCall(peerId)) session.hangUp("Call failed", false)
    }
}
