/*
 * Drives the group call screen end to end under Robolectric. Each test makes a group "Trip"
 * between the app's own account, alice, and a second account on a loopback server. That account
 * rings or joins by sending "gcall" signals; the test then opens GroupCallActivity from the intent
 * the app starts and taps its Compose UI, checking the call state in AppAccessor.groupCalls.
 * trip() must run before bobRings(), since it sets bob, and withCameras() must run before any tap
 * on "Video". Every activity built goes into screens, so stop() can close it after any call still
 * running has been left.
 */
package app.call

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.tasks.AccountManager
import com.evdezo.chat.call.CallService
import com.evdezo.chat.call.GroupCallActivity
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
import tools.answerPermission
import tools.composeView
import tools.until

@RunWith(RobolectricTestRunner::class)
class GroupCallTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server on loopback
     * and stop() ends it.
     */
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every screen a test builds is handed to accounts.stop afterwards, so none outlives its test.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * A getter, so each read goes back to AppAccessor rather than holding one object.
     */
    private val calls get() = AppAccessor.groupCalls

    /**
     * leaveCall runs only while a call is on, and it runs before the accounts and the server stop.
     * Idling the main looper last runs whatever the teardown posted, within this test.
     */
    @After fun stop() {
        if (calls.isInCall()) calls.leaveCall()
        accounts.stop(*screens.toTypedArray())
        server.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }


    /**
     * The block runs on each read and fetches the current decor view. It first sends pending
     * snapshot changes to Compose and asks the Compose view, if there is one, to lay out again, so
     * the nodes read match the latest state.
     */
    private fun ui(screen: ActivityController<*>) = Ui { screen.get().window.decorView.also { Snapshot.sendApplyNotifications(); composeView(it)?.requestLayout() } }

    /** Alice in the app, and bob, who made the group "Trip" with her; [bob] is his account. */
    private lateinit var bob: AccountManager
    /**
     * Grants the microphone before alice's screen starts. Bob then opens a chat with alice and
     * makes the group, and the wait lasts until alice's own database has that chat. The returned
     * id carries a "g:" prefix.
     */
    private fun trip(): String {
        // single() throws unless peers gives exactly one account.
        bob = accounts.peers(server.url, "bob").single()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screens += accounts.startAsAlice()
        runBlocking { bob.startChatWith("alice") }
        val group = runBlocking { StickerChatHelper.createGroup("Trip", listOf("alice"), bob) }
        until { AppAccessor.database.getChat(group) }
        return group
    }

    /** Bob rings the group and is in the call gc1 (his signals as GroupCallAction sends them); his own socket then stops. */
    private fun bobRings(group: String): ActivityController<GroupCallActivity> {
        // The signals name the group by its bare id, without the "g:" prefix.
        val gid = group.removePrefix("g:")
        // "ring" goes first and "join" second, both with call id gc1 and the same "j" value.
        for (a in listOf("ring", "join")) bob.deliver(listOf("alice"), JSONObject().put("t", "gcall").put("a", a).put("g", gid).put("id", "gc1").put("j", "b1"), 40000L)
        // Alice's side must first be ringing and then list bob among the members of gid's call;
        // only then is his socket stopped.
        until { calls.state.value as? RingingState }
        until { calls.groupCallIds.value[gid]?.second?.takeIf { "bob" in it } }
        bob.api.stop()
        // The app opens the group call screen itself.
        val intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GroupCallActivity::class.java.name } }
        // setup() takes the activity through create, start and resume with the intent the app
        // itself made.
        return Robolectric.buildActivity(GroupCallActivity::class.java, intent).setup().also { screens += it }
    }

    /**
     * Adds two cameras, id "0" facing front and id "1" facing back, plus the camera permission, so
     * that turning video on finds a camera.
     */
    private fun withCameras() {
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        listOf(CameraMetadata.LENS_FACING_FRONT, CameraMetadata.LENS_FACING_BACK).forEachIndexed { i, facing ->
            cameras.addCamera("$i", ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) })
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test fun bobsGroupCallRingsIsJoinedShowsTheMembersAndIsLeft() {
        withCameras()
        val ui = ui(bobRings(trip()))
        ui.waitFor("Incoming group call")
        ui.waitFor("Trip")
        ui.tap("Join")
        // Joining puts alice in the call bob rang, under his call id.
        assertEquals("gc1", (calls.state.value as InCallState).id)
        // The members' tiles: alice and bob, whom she dials (the lower name dials) and who has not answered yet.
        ui.waitFor("You")
        ui.waitFor("Bob")
        ui.waitFor("connecting…")
        // Muting shows at once in the state and then as "muted" on her tile.
        ui.tap("Mute")
        assertTrue(calls.micMuted.value)
        ui.waitFor("muted")
        // Her camera on: the tiles turn to video, hers with its flip button.
        ui.tap("Video")
        ui.waitFor("Flip camera")
        assertTrue(calls.cameraOn.value)
        // A second tap turns the camera off, and the flip button goes with it.
        ui.tap("Video")
        assertFalse(calls.cameraOn.value)
        assertFalse(ui.has("Flip camera"))
        ui.tap("Leave")
        // Her summary of the call.
        ui.waitFor("You left the call")
        // Leaving ends in EndedState rather than Idle while the summary shows.
        assertTrue(calls.state.value is EndedState)
    }

    @Test fun aDeclinedGroupCallStopsRingingAndDoesNotRingAgain() {
        val group = trip()
        val ui = ui(bobRings(group))
        ui.waitFor("Incoming group call")
        ui.tap("Decline")
        // Declining goes straight back to Idle, with no ended state.
        assertEquals(CallState.Idle, calls.state.value)
        // The same call's ring again (as a retry of his would come) rings no more.
        runBlocking { calls.onSignal(JSONObject().put("a", "ring").put("g", group.removePrefix("g:")).put("id", "gc1"), "bob", System.currentTimeMillis()) }
        assertEquals(CallState.Idle, calls.state.value)
    }

    @Test fun aGroupCallIsStartedFromTheGroupChatAndLogged() {
        val group = trip()
        // Bob's socket stops before the call starts, so nobody answers alice.
        bob.api.stop()
        // The first screen is alice's main screen, added by trip().
        val main = screens.first()
        val home = ui(main)
        home.waitFor("Trip")
        home.tap("Trip")
        home.tap("Start group call")
        val intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GroupCallActivity::class.java.name } }
        // The chat hands the call screen the bare group id in the "start_group" extra.
        assertEquals(group.removePrefix("g:"), intent.getStringExtra("start_group"))
        val ui = ui(Robolectric.buildActivity(GroupCallActivity::class.java, intent).setup().also { screens += it })
        ui.waitFor("You")
        assertEquals(group.removePrefix("g:"), (calls.state.value as InCallState).gid)
        // Starting logs a message in the group chat, the latest of its ten most recent.
        assertEquals("You started a group call", AppAccessor.database.recentMessages(10, group).last().text)
        // Back in the chat (its screen behind): the chat offers no second start, and the bar leads back to the call.
        screens.last().pause().stop()
        home.waitFor("Ongoing call · Trip")
        assertFalse(home.has("Start group call"))
        home.tap("Ongoing call · Trip")
        assertEquals(GroupCallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Leaving from the bar ends the call in EndedState for the bare group id, after which the
        // chat offers a start again.
        home.tap("Leave call")
        assertEquals(EndedState(group.removePrefix("g:")), calls.state.value)
        home.waitFor("Start group call")
    }

    @Test fun theScreenIsSharedWithTheUsersConsentAndStopped() {
        withCameras()
        val screen = bobRings(trip())
        val ui = ui(screen)
        ui.tap("Join")
        ui.tap("Video")
        ui.waitFor("Flip camera")
        // A refused consent leaves the call as it was.
        ui.tap("Share")
        // The first consent is refused: RESULT_CANCELED with no data.
        val consent = shadowOf(screen.get()).nextStartedActivityForResult
        shadowOf(screen.get()).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        assertFalse(calls.screenShareOn.value)
        // Given: the screen goes out in place of the camera, through the call's service.
        ui.tap("Share")
        val given = shadowOf(screen.get()).nextStartedActivityForResult
        shadowOf(screen.get()).receiveResult(given.intent, Activity.RESULT_OK, Intent())
        // generateSequence ends at the first null, so first() throws if no started service has the
        // action "share".
        val share = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "share" }
        // Robolectric does not run a started service by itself, so building CallService with that
        // intent and calling startCommand runs its start here.
        Robolectric.buildService(CallService::class.java, share).create().startCommand(0, 1)
        // Sharing turns on only once the service has run, hence the wait.
        until { calls.screenShareOn.value.takeIf { it } }
        ui.waitFor("You · sharing screen")
        // A third tap stops sharing at once, without the service.
        ui.tap("Share")
        assertFalse(calls.screenShareOn.value)
        assertFalse(ui.has("sharing screen"))
    }

    @Test fun aMembersSharedScreenShowsOnTheirTileUntilTheyStop() {
        withCameras()
        // Adam, whose name sorts before alice's, dials her in the call: his offer says his screen is shared.
        val adam = accounts.peers(server.url, "adam").single()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screens += accounts.startAsAlice()
        runBlocking { adam.startChatWith("alice") }
        val gid = runBlocking { StickerChatHelper.createGroup("Trip", listOf("alice"), adam) }.removePrefix("g:")
        until { AppAccessor.database.getChat("g:$gid") }
        // Each signal to alice carries the group's bare id and call id gc1; fill adds the action's
        // own fields.
        fun adamSends(a: String, fill: JSONObject.() -> Unit = {}) =
            adam.deliver(listOf("alice"), JSONObject().put("t", "gcall").put("a", a).put("g", gid).put("id", "gc1").apply(fill), 40000L)
        // A ring alone, with no join, still brings alice RingingState and the call screen.
        adamSends("ring")
        until { calls.state.value as? RingingState }
        val intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GroupCallActivity::class.java.name } }
        val ui = ui(Robolectric.buildActivity(GroupCallActivity::class.java, intent).setup().also { screens += it })
        ui.tap("Join")
        ui.tap("Video")
        // The offer flags both camera and screen, so alice counts adam among the screen sharers.
        adamSends("offer") { put("sdp", tools.callerOffer()).put("v", 1).put("cam", true).put("screen", true) }
        until { calls.screenSharers.value.takeIf { "adam" in it } }
        ui.waitFor("Adam · screen")
        // He stops: his video state says so, and the tile with it.
        adamSends("video") { put("on", false).put("screen", false) }
        until { calls.screenSharers.value.takeIf { it.isEmpty() } }
        // has() does not wait, so pump() first redraws the UI after the state change.
        ui.pump()
        assertFalse(ui.has("· screen"))
    }

    @Test fun aGroupCallWhoseMicrophoneIsRefusedClosesItsScreen() {
        trip()
        bob.api.stop()
        // The microphone is refused before the group call is started.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val home = ui(screens.first())
        home.waitFor("Trip")
        home.tap("Trip")
        home.tap("Start group call")
        val intent = until { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GroupCallActivity::class.java.name } }
        val screen = Robolectric.buildActivity(GroupCallActivity::class.java, intent).setup().also { screens += it }
        // The screen's first look (1.5 s) passes while the request stands; the refusal comes after it.
        Thread.sleep(2000)
        ui(screen).pump()
        // Until the permission is answered, the screen stays open.
        assertFalse(screen.get().isFinishing)
        answerPermission(screen.get(), Manifest.permission.RECORD_AUDIO, false)
        // The refusal closes the screen and leaves no call behind: the state is Idle, not Ended.
        ui(screen).until { screen.get().isFinishing.takeIf { it } }
        assertEquals(CallState.Idle, calls.state.value)
    }
}
