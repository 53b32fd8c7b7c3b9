package app.call

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class CallSignallingTest {
    // The caller's end of the call: a WebRTC connection set up as StartCallJob sets it up.
    private fun callerOffer(): String {
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(ApplicationProvider.getApplicationContext()).createInitializationOptions())
        val factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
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
        return runBlocking { createOfferOrAnswer(pc, true).also { setLocalDescription(pc, it) } }.description
    }

    @Test
    fun incomingOfferIsAnsweredAndTheCallConnects() {
        // The TURN servers come from the stand-in server, which the setting points at.
        val server = StandInServer().startOnLoopback()
        AppAccessor.database.putStringKv("server_url", server.url)
        val calls = AppAccessor.calls
        val offer = callerOffer()
        runBlocking {
            calls.onSignal(JSONObject().put("t", "call").put("a", "offer").put("id", "c1").put("sdp", offer).put("v", 1), "bob", System.currentTimeMillis())
        }
        assertEquals(Incoming("bob"), calls.callState.value)
        calls.answer(false)
        // Callbacks come from WebRTC's signalling thread and resume on the main thread.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.callState.value !is Active) Thread.sleep(10)
        }
        assertEquals("bob", (calls.callState.value as Active).peer)
        assertEquals(calls.parseFingerprint(offer), calls.peerKey)
        assertNotNull(calls.fingerprint.value)
        server.stop()
    }
}
