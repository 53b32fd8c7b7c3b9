/*
 * Checks what the app starts in the background: once an account exists, a second App.onCreate
 * starts ChatService and the messenger's socket connects, and a row in the scheduled table makes
 * ServiceStarter arm an alarm at its time aimed at ScheduledSendReceiver. Each test runs against a
 * server on loopback and ends by stopping every recorded account, then the server.
 */
package com.evdezo.chat

import android.app.AlarmManager
import app.backup.AppAccessor
import app.backup.ServiceStarter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import tools.Peers

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    /**
     * Every messenger a test registers is added here so that stop() ends its socket.
     */
    private val accounts = Peers()

    @After fun stop() {
        accounts.stop()
        server.stop()
    }

    /**
     * takeIf turns a false check into null, so until keeps polling; the label names what timed
     * out.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        tools.until(timedOut = { "timed out waiting for $what" }) { check().takeIf { it } }
    }

    @Test fun aSignedInAppConnectsInTheBackgroundWhenItStarts() {
        val app = App.instance
        // A fresh install starts nothing in the background.
        assertFalse(app.messenger.hasUsername())
        // Nothing has been started yet, so the shadow has no started service to hand back.
        assertEquals(null, shadowOf(app).nextStartedService)
        app.db.putStringKv("server_url", server.url)
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }

        // A second start makes a second messenger: both sockets go when the test ends.
        app.onCreate()
        accounts += AppAccessor.messenger

        // nextStartedService takes the earliest service start still recorded.
        assertEquals(ChatService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        waitFor("the socket") { AppAccessor.messenger.api.connected.value }
    }

    @Test fun aScheduledMessageArmsTheAlarmForItsTime() {
        val app = App.instance
        // The alarm's trigger time must equal the row's at value exactly, 9_000_000 here.
        app.db.writableDatabase.execSQL("INSERT INTO scheduled(id,chat_id,body,at) VALUES(?,?,?,?)", arrayOf("s1", "u:bob", "hi", 9_000_000L))
        ServiceStarter.start(app)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertEquals(9_000_000L, alarm!!.triggerAtTime)
        // The alarm's PendingIntent is unwrapped to the intent it would send.
        assertEquals(ScheduledSendReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
