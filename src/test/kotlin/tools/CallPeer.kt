/*
 * Holds two helpers for call and permission tests. callerOffer builds a WebRTC peer connection
 * with no ICE servers, an audio track and a send-and-receive video transceiver, both on stream
 * evdezo. It then uses the app's createOfferOrAnswer and setLocalDescription and returns the SDP
 * text. answerPermission plays the system dialog: it takes the activity's latest request for a
 * result, requires it to ask for exactly one permission, grants that permission if allowed, and
 * hands back a result with the name and a grant code.
 */
package tools

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.call.createOfferOrAnswer
import app.call.setLocalDescription
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

/** The caller's end of a 1:1 call: a WebRTC connection set up as StartCallJob sets it up; its offer's SDP. */
fun callerOffer(): String {
    // The factory builder needs this initialization first; it runs again on each call.
    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(ApplicationProvider.getApplicationContext()).createInitializationOptions())
    val factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
    // With an empty server list, the connection only needs to produce an SDP, so every observer
    // callback is left empty.
    val pc = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), object : PeerConnection.Observer {
        override fun onSignalingChange(s: PeerConnection.SignalingState) {}
        override fun onIceConnectionChange(s: PeerConnection.IceConnectionState) {}
        override fun onIceConnectionReceivingChange(r: Boolean) {}
        override fun onIceGatheringChange(s: PeerConnection.IceGatheringState) {}
        override fun onIceCandidate(c: IceCandidate) {}
        override fun onIceCandidatesRemoved(c: Array<out IceCandidate>) {}
        override fun onAddStream(s: MediaStream) {}
        override fun onRemoveStream(s: MediaStream) {}
        override fun onDataChannel(d: DataChannel) {}
        override fun onRenegotiationNeeded() {}
        override fun onAddTrack(r: RtpReceiver, s: Array<out MediaStream>) {}
    })
    pc.addTrack(factory.createAudioTrack("audio0", factory.createAudioSource(MediaConstraints())), listOf("evdezo"))
    pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
        RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_RECV, listOf("evdezo")))
    // runBlocking waits for both suspend steps: the local description is set before the
    // description text is returned.
    return runBlocking { createOfferOrAnswer(pc, true).also { setLocalDescription(pc, it) } }.description
}

/** Answers the permission request that [activity] made last, for [permission] alone, as the system's dialog does: [allowed] grants it. */
fun answerPermission(activity: Activity, permission: String, allowed: Boolean) {
    // The permission request shows up as an activity started for a result; taking it removes it
    // from the shadow.
    val request = shadowOf(activity).nextStartedActivityForResult
    val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
    // Fails with the names that were requested if they differ in any way from the one expected
    // permission.
    check(names.toList() == listOf(permission)) { "asked for ${names.toList()}" }
    if (allowed) shadowOf(activity.application).grantPermissions(permission)
    // The result is RESULT_OK even when the permission is refused; 0 is PERMISSION_GRANTED and -1
    // is PERMISSION_DENIED.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (allowed) 0 else -1)))
}
