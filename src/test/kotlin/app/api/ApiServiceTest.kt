/*
 * Runs ApiService and WebSocketClient against a StandInServer on the loopback address, never
 * against a real host. Before each test, the server's URL is stored under "server_url"; after each
 * test, the server is stopped. The register helper creates an account through the challenge and
 * register endpoints, then leaves ApiService.authToken set to that account. The tests reuse that
 * shared token, so each account must be registered before the calls made on its behalf.
 */
package app.api

import app.backup.AppAccessor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    /**
     * register sends a fixed work value of "0" and solves nothing, so it depends on this server
     * being built with powBits = 0.
     */
    private val server = StandInServer(powBits = 0).startOnLoopback()

    @Before fun pointAtServer() = AppAccessor.database.putStringKv("server_url", server.url)

    @After fun stopServer() = server.stop()

    private fun register(name: String) = runBlocking {
        // Cleared so the challenge and registration are not sent as whichever account was
        // registered before.
        ApiService.authToken = null
        val nonce = ApiService.execute(ApiService.newAuthRequest("/v1/register/challenge").get().build()).getString("nonce")
        val body = JSONObject().put("username", name).put("token", "t-$name").put("powNonce", nonce).put("powWork", "0")
        ApiService.execute(ApiService.newAuthRequest("/v1/register").method("POST", body.toString().toRequestBody(ApiService.jsonMediaType)).build())
        // The username and the token just sent, joined by a colon, so later calls and sockets act
        // as this account.
        ApiService.authToken = "$name:t-$name"
    }

    @Test fun replyAndError() = runBlocking {
        register("alice")
        // A reset link token resolved straight back names the account that made it.
        assertEquals("alice", ApiService.resolveLink(ApiService.resetLinkToken()))
        val error = runCatching { ApiService.fetchUser("nobody") }.exceptionOrNull() as ApiException
        assertEquals(404, error.code)
        assertEquals("User doesn't exist on this server.", error.message)
    }

    @Test fun framesBothWays() {
        val toBob = LinkedBlockingQueue<JSONObject>()
        val toAlice = LinkedBlockingQueue<JSONObject>()
        val scope = CoroutineScope(Dispatchers.IO)
        register("bob")
        // Bob's socket connects while his token is set, before register("alice") overwrites the
        // shared ApiService.authToken for the next client.
        val bob = WebSocketClient(scope, {}) { toBob.add(it) }.apply { connect() }
        register("alice")
        // On open, alice's client queues a made-up {"op":"open"} frame, so the poll below waits
        // for her connection before she sends.
        val alice = WebSocketClient(scope, { toAlice.add(JSONObject().put("op", "open")) }) { toAlice.add(it) }.apply { connect() }
        assertEquals("open", toAlice.poll(5, TimeUnit.SECONDS)?.getString("op"))
        assertTrue(alice.send(JSONObject().put("op", "send").put("cid", "m1|bob|1").put("to", "bob").put("body", "AwE=")))
        // Alice first gets a frame back carrying her own cid; the relayed envelope then reaches
        // bob as a "msg" frame from alice with the body unchanged.
        assertEquals("m1|bob|1", toAlice.poll(5, TimeUnit.SECONDS)?.getString("cid"))
        val envelope = toBob.poll(5, TimeUnit.SECONDS)
        assertNotNull(envelope)
        assertEquals(listOf("msg", "alice", "AwE="), listOf("op", "from", "body").map { envelope!!.getString(it) })
        alice.stop()
        bob.stop()
    }
}
