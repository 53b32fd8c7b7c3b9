package app.call

import android.Manifest
import android.app.Application
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import com.evdezo.chat.MainActivity
import com.evdezo.chat.call.CallActivity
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
import stubs.server.StandInServer
import tools.Peers
import tools.Ui
import tools.callerOffer

@RunWith(RobolectricTestRunner::class)
class CallScreenTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var screens = ArrayList<ActivityController<*>>()

    @After fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        accounts.stop()
        server.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> until(get: () -> T?): T {
        repeat(200) { get()?.let { return it }; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    /** Alice in the app (its socket open), and bob calling her: his offer, sent through his account as StartCallJob sends it. */
    private fun bobCalls(): Ui {
        AppAccessor.database.putStringKv("server_url", server.url)
        val bob = accounts.peer("bob")
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        bob.deliver(listOf("alice"), JSONObject().put("t", "call").put("a", "offer").put("id", "c1").put("sdp", callerOffer()).put("v", 1), 40000L)
        until { AppAccessor.calls.callState.value as? Incoming }
        // Bob's end is this test's WebRTC connection: his own socket stops, so the app's answer waits on the server.
        bob.api.stop()
        // The app opens the call screen itself.
        val intent: Intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name } }
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup()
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
        ui.waitFor("0:0", 100)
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

    @Test fun aDeclinedCallClosesItsScreenAndIsLoggedAsDeclined() {
        val ui = bobCalls()
        ui.waitFor("Incoming voice call")
        ui.tap("Decline")
        // A call that never connected gets no summary: the screen closes.
        until { screens.last().get().isFinishing.takeIf { it } }
        assertEquals("Declined", AppAccessor.database.recentMessages(10, "u:bob").last().text)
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
        ui.waitFor("0:0", 100)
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
}
