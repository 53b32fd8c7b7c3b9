package app.call

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import org.robolectric.shadows.AudioDeviceInfoBuilder
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import com.evdezo.chat.MainActivity
import com.evdezo.chat.call.CallActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui
import tools.withoutEndlessAnimations
import tools.answerPermission
import tools.callerOffer
import tools.until

@RunWith(RobolectricTestRunner::class)
class CallScreenTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var screens = ArrayList<ActivityController<*>>()

    @After fun stop() {
        accounts.stop(*screens.toTypedArray())
        server.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Alice in the app (its socket open), and bob calling her: his offer, sent through his account as StartCallJob sends it. */
    private fun bobCalls(screenIntent: (Intent) -> Intent = { it }): Ui {
        val bob = accounts.peers(server.url, "bob").single()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screens += accounts.startAsAlice()
        bob.deliver(listOf("alice"), JSONObject().put("t", "call").put("a", "offer").put("id", "c1").put("sdp", callerOffer()).put("v", 1), 40000L)
        until { AppAccessor.calls.callState.value as? Incoming }
        // Bob's end is this test's WebRTC connection: his own socket stops, so the app's answer waits on the server.
        bob.api.stop()
        // The app opens the call screen itself.
        val intent: Intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name } }
        val screen = Robolectric.buildActivity(CallActivity::class.java, screenIntent(intent)).setup()
        screens += screen
        // Each look at the screen first hands on the state changes, which the host's frames would (Robolectric draws none).
        return Ui { screen.get().window.decorView.also { Snapshot.sendApplyNotifications() } }
    }

    @Test fun bobsCallRingsOnTheCallScreenAndIsAnsweredMutedAndEnded() {
        val ui = bobCalls()
        val calls = AppAccessor.calls
        ui.waitFor("Incoming voice call")
        ui.waitFor("@bob")
        ui.tap("Answer")
        // Connected: the running time and the emoji both phones compare.
        ui.waitFor("0:0")
        ui.waitFor("Same 4 emoji on both phones")
        assertEquals(calls.verificationEmoji.value, ui.nodes().map(ui::texts).single { it == calls.verificationEmoji.value })
        ui.tap("Mute")
        assertTrue(calls.micMuted.value)
        ui.tap("Mute")
        assertFalse(calls.micMuted.value)
        // "End" alone: the encrypted line above also starts with it.
        generateSequence(ui.nodes().first { ui.texts(it) == "End" }) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        ui.waitFor("Call back")
        assertTrue(calls.callState.value.let { it is Ended || it is CallState.Idle })
        // The call log entry: which way the call went and how long it took.
        assertTrue(AppAccessor.database.recentMessages(10, "u:bob").last().let { it.kind == "call" && it.text.startsWith("Incoming call · 0:0") })
    }

    @Test fun aRunningCallLeftByBackGoesToPictureInPictureAndTheBarOverTheAppLeadsBack() {
        shadowOf(app.packageManager).setSystemFeature("android.software.picture_in_picture", true)
        val ui = bobCalls()
        val calls = AppAccessor.calls
        ui.tap("Answer")
        ui.waitFor("0:0")
        // Bob's phone shows the same emoji: his end hashes the same two keys, its own first.
        val bobsEnd = CallManager(app).apply { key = calls.peerKey; peerKey = calls.key; computeSharedFingerprint() }
        assertEquals(calls.fingerprint.value, bobsEnd.fingerprint.value)
        bobsEnd.scope.cancel()
        // Back leaves a running call in picture-in-picture, not ended.
        val screen = screens.last().get() as CallActivity
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isInPictureInPictureMode)
        screen.onPictureInPictureModeChanged(true, screen.resources.configuration)
        assertTrue(calls.callState.value is Active)
        // Over the app's own screens, the bar of the running call: mute from it, a tap brings the call's screen back.
        val main = screens.first().get()
        val home = Ui { main.window.decorView.also { Snapshot.sendApplyNotifications() } }
        home.waitFor("Ongoing call · ")
        home.tap("Mute")
        assertTrue(calls.micMuted.value)
        home.tap("Ongoing call · ")
        assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        screen.onPictureInPictureModeChanged(false, screen.resources.configuration)
        home.pump()
        assertFalse(home.has("Ongoing call"))
    }

    @Test fun aDeclinedCallClosesItsScreenAndIsLoggedAsDeclined() {
        val ui = bobCalls()
        ui.waitFor("Incoming voice call")
        ui.tap("Decline")
        // A call that never connected gets no summary: the screen closes.
        until { screens.last().get().isFinishing.takeIf { it } }
        assertEquals("Declined", AppAccessor.database.recentMessages(10, "u:bob").last().text)
    }

    @Test fun aConnectedCallThatIsLostSaysSoInItsSummary() {
        val ui = bobCalls()
        ui.tap("Answer")
        ui.waitFor("0:0")
        // The connection is lost for good, as IceMonitor ends it (the stand-in WebRTC never drops, and bob's socket is off).
        AppAccessor.calls.hangUp("Connection lost", true)
        ui.waitFor("Call back")
        assertTrue(ui.has("Connection lost"))
    }

    /** The window that the menu opens over the screen. */
    private val popup get() = Ui {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<android.view.View>).last()
            .also { Snapshot.sendApplyNotifications() }
    }

    @Test fun theCallsAudioGoesToABluetoothHeadsetOrTheSpeakerFromTheRouteMenu() {
        // The phone's earpiece and speaker, and a Bluetooth headset.
        val audio = app.getSystemService(AudioManager::class.java)
        shadowOf(audio).setAvailableCommunicationDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BLUETOOTH_SCO)
            .map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        // The route menu is a Popup, which asks for a frame after every frame to follow its anchor.
        withoutEndlessAnimations {
            val ui = bobCalls()
            val calls = AppAccessor.calls
            ui.tap("Answer")
            ui.waitFor("0:0")
            ui.tap("Speaker")
            popup.tap("Bluetooth")
            assertEquals(AudioRoute.BLUETOOTH, calls.audioRoute.value)
            assertEquals(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, audio.communicationDevice?.type)
            // The button now names the headset; from it, the speaker.
            ui.tap("Bluetooth")
            popup.tap("Speaker")
            assertTrue(calls.speakerOn.value)
            assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.communicationDevice?.type)
        }
    }

    @Test fun withOnlyTheEarpieceAndTheSpeakerTheSpeakerButtonSwitchesAtOnce() {
        val audio = app.getSystemService(AudioManager::class.java)
        shadowOf(audio).setAvailableCommunicationDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)
            .map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })
        val ui = bobCalls()
        ui.tap("Answer")
        ui.waitFor("0:0")
        ui.tap("Speaker")
        assertTrue(AppAccessor.calls.speakerOn.value)
    }

    @Test fun theCallsLogEntryInTheChatCallsBack() {
        val ui = bobCalls()
        ui.waitFor("Incoming voice call")
        ui.tap("Decline")
        until { screens.last().get().isFinishing.takeIf { it } }
        // In the app, bob's chat: the entry, and the call back under it.
        val main = screens.first().get()
        val chat = Ui { main.window.decorView.also { Snapshot.sendApplyNotifications() } }
        chat.waitFor("📞 Declined")
        chat.tap("📞 Declined")
        chat.waitFor("Send")
        chat.tap("Call ")
        val call = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("bob", call.getStringExtra("call_user"))
        assertFalse(call.getBooleanExtra("video", true))
    }

    @Test fun turnedToVideoTheCallShowsItsCameraWhichFlipsAndGoesOffAgain() {
        // A front and a back camera, as the phone reports them.
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        listOf(CameraMetadata.LENS_FACING_FRONT, CameraMetadata.LENS_FACING_BACK).forEachIndexed { i, facing ->
            cameras.addCamera("$i", ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) })
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ui = bobCalls()
        val calls = AppAccessor.calls
        ui.waitFor("Incoming voice call")
        ui.tap("Answer")
        ui.waitFor("0:0")
        ui.tap("Video")
        // The video screen: the peer's camera is off, the own one runs mirrored (front) and flips to the back.
        ui.waitFor("bob's camera is off")
        assertTrue(calls.videoOn.value)
        assertTrue(calls.videoHolder.isMirrored.value)
        ui.tap("Flip")
        assertFalse(calls.videoHolder.isMirrored.value)
        ui.tap("Flip")
        assertTrue(calls.videoHolder.isMirrored.value)
        ui.tap("Video")
        ui.waitFor("Same 4 emoji on both phones")
        assertFalse(calls.videoOn.value)
        assertEquals(null, calls.videoHolder.localVideoTrack.value)
    }

    @Test fun inAVideoCallTheScreenIsSharedInPlaceOfTheCameraAndStopped() {
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT) })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ui = bobCalls()
        val calls = AppAccessor.calls
        ui.tap("Answer")
        ui.waitFor("0:0")
        ui.tap("Video")
        ui.waitFor("bob's camera is off")
        // The user's consent, then the call's service starts the capture.
        val screen = screens.last().get()
        ui.tap("Share")
        val consent = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(consent.intent, android.app.Activity.RESULT_OK, Intent())
        val share = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "share" }
        Robolectric.buildService(com.evdezo.chat.call.CallService::class.java, share).create().startCommand(0, 1)
        until { calls.cameraActive.value.takeIf { it } }
        assertTrue(calls.projection.track.value != null)
        // Stopped: the capture ends and the camera goes out again.
        ui.tap("Share")
        assertFalse(calls.cameraActive.value)
        assertEquals(null, calls.projection.track.value)
        assertTrue(calls.videoOn.value)
    }

    /** The incoming-call notification's answer or decline button (CallStyle's, which keeps them in its extras). */
    private fun notificationButton(extra: String): PendingIntent =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2).extras.getParcelable(extra, PendingIntent::class.java)!!

    private fun lastLogEntry() = AppAccessor.database.recentMessages(10, "u:bob").last().text

    @Test fun answeredFromTheNotificationTheCallConnects() {
        // The user taps Answer on the notification instead of the screen the app opened.
        val ui = bobCalls { shadowOf(notificationButton(Notification.EXTRA_ANSWER_INTENT)).savedIntent }
        ui.waitFor("0:0")
        assertTrue(AppAccessor.calls.callState.value is Active)
        assertEquals(null, shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2))
    }

    @Test fun declinedFromTheNotificationTheCallEndsAndIsLoggedAsDeclined() {
        bobCalls()
        notificationButton(Notification.EXTRA_DECLINE_INTENT).send()
        until { AppAccessor.calls.callState.value.takeIf { it !is Incoming } }
        assertEquals("Declined", lastLogEntry())
    }

    @Test fun aCallNobodyAnswersRingsOutAsAMissedCall() {
        val ui = bobCalls()
        ui.waitFor("Incoming voice call")
        // At most 45 s of the offer's lifetime are rung.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(AppAccessor.calls.callState.value is Incoming)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals("Missed call", lastLogEntry())
        assertEquals(null, shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2))
    }

    @Test fun anOutgoingCallThatIsNotAnsweredInAMinuteHangsUpWithNoAnswer() {
        AppAccessor.database.putStringKv("server_url", server.url)
        val bob = accounts.peer("bob")
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        // Bob's phone is off: the offer waits on the server.
        bob.api.stop()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        // As the chat toolbar's call button starts it.
        screens += Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java).putExtra("call_user", "bob")).setup()
        val calls = AppAccessor.calls
        // The minute counts from the offer's sending.
        until { calls.timeoutJob?.takeIf { calls.callState.value is Outgoing } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        assertTrue(calls.callState.value is Outgoing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals("No answer", lastLogEntry())
    }

    /** Alice in the app with a call link of hers that needs no approval, and bob, who holds it, calling through it. */
    private fun bobCallsByLink(ttlSeconds: Long = 3600, meanwhile: (CallLink) -> Unit = {}) {
        val bob = accounts.peers(server.url, "bob").single()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screens += accounts.startAsAlice()
        val link = runBlocking { CallLinks.createCallLink(ttlSeconds, false, false) }
        meanwhile(link)
        // His offer carries the link's id and secret, as a call by link does.
        bob.deliver(listOf("alice"), JSONObject().put("t", "call").put("a", "offer").put("id", "c2").put("sdp", callerOffer()).put("v", 1)
            .put("cl", link.linkId).put("cs", link.secret), 40000L)
    }

    @Test fun aCallThroughALinkThatNeedsNoApprovalIsAnsweredWithoutRinging() {
        bobCallsByLink()
        until { AppAccessor.calls.callState.value.takeIf { it is Connecting || it is Active } }
        assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(null, shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2))
    }

    @Test fun aCallThroughADeletedCallLinkIsRefusedAndLogged() {
        bobCallsByLink { runBlocking { CallLinks.deleteCallLink(it.linkId) } }
        until { AppAccessor.database.recentMessages(10, "u:bob").lastOrNull()?.text }
        assertEquals("Missed call · call link expired or revoked", lastLogEntry())
        assertFalse(AppAccessor.calls.callState.value is Incoming)
    }

    @Test fun aCallThroughALinkWhoseTimeToLiveRanOutIsRefused() {
        // The link lives a second (the app reads its expiry on the wall clock).
        bobCallsByLink(ttlSeconds = 1) { Thread.sleep(2000) }
        until { AppAccessor.database.recentMessages(10, "u:bob").lastOrNull()?.text }
        assertEquals("Missed call · call link expired or revoked", lastLogEntry())
    }

    @Test fun theCallLogShowsEachChatsCallsCallsBackAndRemovesAnEntry() {
        val (bob, carol) = accounts.peers(server.url, "bob", "carol")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = accounts.startAsAlice().also { screens += it }.get()
        val calls = AppAccessor.calls
        fun offer(id: String) = JSONObject().put("t", "call").put("a", "offer").put("id", id).put("sdp", callerOffer()).put("v", 1)
        // Bob calls twice, declined from the notification; carol hangs up before she is answered.
        for (id in listOf("c1", "c2")) {
            bob.deliver(listOf("alice"), offer(id), 40000L)
            until { calls.callState.value as? Incoming }
            notificationButton(Notification.EXTRA_DECLINE_INTENT).send()
            until { calls.callState.value.takeIf { it !is Incoming } }
        }
        carol.deliver(listOf("alice"), offer("c3"), 40000L)
        until { calls.callState.value as? Incoming }
        carol.deliver(listOf("alice"), JSONObject().put("t", "call").put("a", "hangup").put("id", "c3"), 0L)
        until { AppAccessor.database.recentMessages(1, "u:carol").singleOrNull()?.takeIf { it.kind == "call" } }
        // The settings tab's log: bob's two calls in one row, carol's missed one above it.
        val ui = Ui { topWindow(home).also { Snapshot.sendApplyNotifications() } }
        ui.tap("Settings")
        ui.waitFor("bob (2)")
        assertTrue(ui.dump().contains(Regex("carol\n.*Missed call\n(.|\n)*bob \\(2\\)\n.*Declined")))
        // Its call button calls bob back.
        while (shadowOf(app).nextStartedActivity != null) continue
        ui.tap("bob")
        val call = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("bob", call.getStringExtra("call_user"))
        // A long press asks to remove carol's entry; removed, it leaves the log and her chat.
        generateSequence(ui.nodes().first { ui.texts(it) == "carol" }) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnLongClick)?.action }.invoke()
        ui.waitFor("Remove from call history?")
        ui.tap("Remove")
        ui.pump()
        assertFalse(ui.has("Missed call"))
        assertTrue(AppAccessor.database.recentMessages(10, "u:carol").none { it.kind == "call" })
        // A tap on bob's row opens his chat at the entry.
        ui.tap("bob (2)")
        ui.waitFor("Send")
        assertFalse(ui.has("bob (2)"))
    }

    @Test fun theCallLogsMissedChipListsTheMissedCallAndNotTheAnsweredOne() {
        val (bob, carol) = accounts.peers(server.url, "bob", "carol")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = accounts.startAsAlice().also { screens += it }.get()
        val calls = AppAccessor.calls
        fun call(a: String, id: String) = JSONObject().put("t", "call").put("a", a).put("id", id).put("sdp", callerOffer()).put("v", 1)
        // Carol hangs up before she is answered.
        carol.deliver(listOf("alice"), call("offer", "c1"), 40000L)
        until { calls.callState.value as? Incoming }
        carol.deliver(listOf("alice"), call("hangup", "c1"), 0L)
        until { AppAccessor.database.recentMessages(1, "u:carol").singleOrNull()?.takeIf { it.kind == "call" } }
        // Bob's call is answered on its screen and ended.
        bob.deliver(listOf("alice"), call("offer", "c2"), 40000L)
        until { calls.callState.value as? Incoming }
        bob.api.stop()
        val intent: Intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name } }
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().also { screens += it }
        val callUi = Ui { screen.get().window.decorView.also { Snapshot.sendApplyNotifications() } }
        callUi.tap("Answer")
        callUi.waitFor("0:0")
        generateSequence(callUi.nodes().first { callUi.texts(it) == "End" }) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        callUi.waitFor("Call back")
        val ui = Ui { topWindow(home).also { Snapshot.sendApplyNotifications() } }
        ui.tap("Settings")
        ui.waitFor("carol")
        assertTrue(ui.has("bob"))
        ui.tap("Missed")
        assertTrue(ui.has("carol"))
        assertFalse(ui.has("bob"))
        ui.tap("All")
        assertTrue(ui.has("bob"))
    }

    @Test fun theCallLogsNewCallCallsAChatPickedInItsSheet() {
        accounts.peers(server.url, "bob")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = accounts.startAsAlice().also { screens += it }.get()
        runBlocking { AppAccessor.messenger.startChatWith("bob") }
        AppAccessor.database.ensureSavedMessages()
        val ui = Ui { topWindow(home).also { Snapshot.sendApplyNotifications() } }
        ui.tap("Settings")
        ui.tap("New call")
        ui.waitFor("bob")
        // Saved Messages is no one to call.
        assertFalse(ui.has("Saved Messages"))
        while (shadowOf(app).nextStartedActivity != null) continue
        ui.tap("bob")
        val call = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("bob", call.getStringExtra("call_user"))
    }

    @Test fun aFirstCallWaitsForTheMicrophoneClosesWhenItIsRefusedAndGoesOutOnceItIsAllowed() {
        accounts.peers(server.url, "bob").single().api.stop()
        screens += accounts.startAsAlice()
        val main = Ui { screens.first().get().window.decorView.also { Snapshot.sendApplyNotifications() } }
        main.tap("New chat")
        main.type("Username", "bob")
        main.tap("Open")
        main.waitFor("Send")
        fun call(allowed: Boolean): Ui {
            // The top bar's call button, the first one that shows nothing (its icon has no label).
            main.tap(main.nodes().first { it.children.isEmpty() && main.texts(it).isBlank() && it.config.getOrNull(SemanticsActions.OnClick) != null })
            val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { screens += it }
            val ui = Ui { screen.get().window.decorView.also { Snapshot.sendApplyNotifications() } }
            // No call yet: the screen waits for the microphone's answer.
            ui.pump()
            assertFalse(screen.get().isFinishing)
            answerPermission(screen.get(), Manifest.permission.RECORD_AUDIO, allowed)
            assertEquals(!allowed, screen.get().isFinishing)
            return ui
        }
        call(false)
        call(true).waitFor("Calling…")
        // The offer went out to bob (the no-answer minute counts from its sending).
        val calls = AppAccessor.calls
        until { calls.timeoutJob?.takeIf { calls.callState.value is Outgoing } }
        calls.hangUp("Cancelled", true)
    }

    @Test fun videoTurnedOnWithTheCameraRefusedSaysSoAndTheCallStaysVoice() {
        val ui = bobCalls()
        ui.tap("Answer")
        ui.waitFor("0:0")
        ui.tap("Video")
        answerPermission(screens.last().get(), Manifest.permission.CAMERA, false)
        ui.waitFor("Camera is off for")
        assertFalse(AppAccessor.calls.videoOn.value)
    }
}
