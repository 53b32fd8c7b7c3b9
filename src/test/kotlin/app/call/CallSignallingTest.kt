package app.call

import app.backup.AppAccessor
import app.tasks.SendControlJob
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import tools.Peers
import tools.callerOffer

@RunWith(RobolectricTestRunner::class)
class CallSignallingTest {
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
        tools.until { calls.callState.value as? Active }
        assertEquals("bob", (calls.callState.value as Active).peer)
        assertEquals(calls.parseFingerprint(offer), calls.peerKey)
        assertNotNull(calls.fingerprint.value)
        server.stop()
    }

    @Test
    fun aCallSignalThatOutlivesItsTimeIsDroppedUnsent() {
        val server = StandInServer().startOnLoopback()
        val peers = Peers().apply { peers(server.url, "bob") }
        val screen = peers.startAsAlice()
        val messenger = AppAccessor.messenger
        tools.until { messenger.api.connected.value.takeIf { it } }
        // Its time (1 ms) is over before the outbox is flushed: the flush drops it rather than sending it.
        runBlocking { SendControlJob(1L, messenger, listOf("bob"), JSONObject().put("t", "call").put("a", "ringing").put("id", "c2")).run() }
        assertEquals(0, messenger.database.getOutbox().size)
        peers.stop(screen)
        server.stop()
    }
}
