/*
 * Checks that the background connection comes back. A boot broadcast to BootReceiver starts
 * ChatService and schedules one alarm that repeats every fifteen minutes and fires back at
 * BootReceiver. The service, once created and started, registers a network callback; a new network
 * drops the socket and reconnects it, and a message from bob then arrives over the new socket. The
 * second test shows that a sign-up through MainActivity starts the same service and alarm. Both
 * tests share a loopback server and a Peers list, which @After stops together with any screen.
 */
package com.evdezo.chat

import android.app.AlarmManager
import android.content.Intent
import android.net.ConnectivityManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import stubs.server.StandInServer
import tools.Peers
import tools.Ui

@RunWith(RobolectricTestRunner::class)
class StayConnectedTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()

    /**
     * Held only so that stop() can close the activity the second test opens.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After fun stop() {
        accounts.stop(screen)
        server.stop()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        tools.until(timedOut = { "timed out waiting for $what" }) { check().takeIf { it } }
    }

    @Test fun afterBootTheServiceAndWatchdogComeBackAndANewNetworkReconnectsTheSocket() {
        val app = App.instance
        app.db.putStringKv("server_url", server.url)
        // Bob, the other account, signs up first: a socket takes the token current when it connects.
        val bob = accounts.peer("bob")
        accounts += app.messenger
        runBlocking { app.messenger.registerAccount("alice", "Alice") }

        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = shadowOf(app).nextStartedService
        assertEquals(ChatService::class.java.name, started.component!!.className)
        // single() also asserts that exactly one alarm was scheduled.
        val watchdog = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, watchdog.interval)
        assertEquals(BootReceiver::class.java.name, shadowOf(watchdog.operation).savedIntent.component!!.className)

        // The service listens for networks; a new one drops the socket and connects again.
        Robolectric.buildService(ChatService::class.java, started).create().startCommand(0, 1)
        waitFor("the socket") { app.messenger.api.connected.value }
        val api = app.messenger.api
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The drop is seen as it happens: on loopback the new socket may open before the next line runs.
        val seen = java.util.Collections.synchronizedList(mutableListOf<Boolean>())
        // Unconfined runs the collector on the emitting thread as each value is set, so a false
        // that lasts only briefly is still recorded.
        val watch = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) { api.connected.collect { seen += it } }
        // single() asserts that the service registered exactly one callback; network 2 stands for
        // a newly available network.
        shadowOf(cm).networkCallbacks.single().onAvailable(ShadowNetwork.newInstance(2))
        watch.cancel()
        // Passes if connected was false at any point while the callback ran.
        assertEquals(true, false in seen)
        waitFor("the socket again") { api.connected.value }
        // Messages come in on the new socket.
        bob.sendText(runBlocking { bob.startChatWith("alice") }, "Still there?")
        // The chat with bob is stored under the id u:bob.
        waitFor("bob's message") { app.db.getChat("u:bob")?.lastText == "Still there?" }
    }

    @Test fun afterASignUpTheServiceAndWatchdogStart() {
        val app = App.instance
        app.db.putStringKv("server_url", server.url)
        accounts += app.messenger
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // alice signs up through the onboarding screen, not through registerAccount.
        Ui { screen!!.get().window.decorView }.apply { type("Username", "alice"); tap("Sign up"); waitFor("Chats") }
        assertEquals(ChatService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val watchdog = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(BootReceiver::class.java.name, shadowOf(watchdog.operation).savedIntent.component!!.className)
    }
}
