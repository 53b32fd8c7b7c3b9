/*
 * Tests call links end to end against a StandInServer and Peers accounts. In some tests, a link
 * made by bob reaches alice's MainActivity as an ACTION_VIEW intent and is joined, refused or
 * dismissed from the join sheet. In the others, alice makes a link in Settings › Privacy, shares
 * it, revokes it or switches its approval. Every activity built is kept in screens, and the @After
 * method tears those down with the accounts and the server.
 */
package app.call

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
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
import stubs.server.StandInServer
import tools.Peers
import tools.Ui
import tools.callerOffer
import tools.until

@RunWith(RobolectricTestRunner::class)
class CallLinkTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * Screens and accounts go first, then the server; idling the main looper afterwards runs
     * whatever teardown posted, before the next test starts.
     */
    @After fun stop() {
        accounts.stop(*screens.toTypedArray())
        server.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Bob's call link (made while his account is the one signed in, as his app makes it), then alice in the app, who opens it. */
    private fun aliceOpensBobsLink(ttlSeconds: Long = 3600, meanwhile: () -> Unit = {}): Pair<Ui, CallLink> {
        // Set before any account exists, so bob and alice both talk to this test's server.
        AppAccessor.database.putStringKv("server_url", server.url)
        accounts.peer("bob")
        // Made right after accounts.peer("bob"), while his account is the signed-in one, so the
        // link belongs to bob.
        val link = runBlocking { CallLinks.createCallLink(ttlSeconds, false, false) }
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        // Runs after alice is registered but before her app opens the link; the expiry test sleeps
        // here so the link has already run out when the app first reads it.
        meanwhile()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link.toUrl()))).setup()
        screens += main
        // Each look at the screen first sends the pending snapshot changes, since no frames are
        // drawn here to do it.
        return Ui { main.get().window.decorView.also { Snapshot.sendApplyNotifications() } } to link
    }

    // "Join" alone: the sheet's title also starts with it.
    /** Alice's app at Settings › Privacy, where the call link maker is. */
    private fun aliceAtTheLinkMaker(): Ui {
        val main = accounts.startAsAlice().also { screens += it }
        val ui = Ui { main.get().window.decorView.also { Snapshot.sendApplyNotifications() } }
        // Waiting for "Settings" lets the first screen finish composing before the taps.
        ui.waitFor("Settings")
        ui.tap("Settings")
        ui.tap("Privacy")
        ui.waitFor("You approve each person.")
        return ui
    }

    private fun Ui.join() {
        // The exact "Join" text node is found, and then its ancestors are searched for the first
        // OnClick action; firstNotNullOf throws if no ancestor is clickable.
        generateSequence(nodes().first { texts(it) == "Join" }) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }.invoke()
        pump()
    }

    @Test fun aCallLinkOpenedInTheAppCallsItsOwnerThroughTheLink() {
        val (ui, link) = aliceOpensBobsLink()
        ui.waitFor("Join with a call link")
        ui.join()
        ui.waitFor("(@bob). The call is end-to-end encrypted.")
        ui.tap("Voice call")
        // The call screen calls bob with the link's id and secret, which his app checks.
        val call = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component?.className)
        assertEquals("bob", call.getStringExtra("call_user"))
        assertEquals(link.linkId, call.getStringExtra("link_id"))
        assertEquals(link.secret, call.getStringExtra("link_secret"))
        assertFalse(ui.has("Join with a call link"))
    }

    @Test fun anExpiredOrMistypedLinkShowsWhyAndCallsNobody() {
        // The link lives a second on the server.
        val (ui, _) = aliceOpensBobsLink(ttlSeconds = 1) { Thread.sleep(2100) }
        ui.waitFor("Join with a call link")
        ui.join()
        ui.waitFor("This call link has expired")
        ui.type("https://calls.example/c/#", "https://calls.example/c/#nolink")
        // Typing into the field clears the expiry message, so the next join's error comes only
        // from the new text.
        assertFalse(ui.has("This call link has expired"))
        ui.join()
        ui.waitFor("That isn't a call link")
        ui.tap("Close")
        assertFalse(ui.has("Join with a call link"))
        // Only CallActivity starts count, so another started activity cannot break this check;
        // null means no call was placed.
        assertEquals(null, shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name })
    }

    /** The switch of "Approve who joins": the first one after the words. */
    private fun switchApproval(ui: Ui) {
        // Nodes are skipped up to the label; the first node after it that has a ToggleableState is
        // the switch. The !! throws if that switch has no click action.
        ui.nodes().dropWhile { ui.texts(it) != "Approve who joins" }
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        ui.pump()
    }

    @Test fun aCallLinkIsMadeWithItsTimeToLiveAndApprovalSharedAndRevoked() {
        accounts.peers(server.url)
        val ui = aliceAtTheLinkMaker()
        // An hour, and anyone with the link joins at once.
        ui.tap("1 h")
        // The maker shows "You approve each person." before this flip, so approval starts on and
        // one flip turns it off.
        switchApproval(ui)
        ui.waitFor("Anyone with this link can join a call with you right away.")
        ui.tap("Create call link")
        ui.waitFor("Works for")
        val link = CallLinks.loadCallLinks().single()
        assertFalse(link.approve)
        // expiresAt is in seconds; with a one-hour lifetime, 3500..3600 allows up to 100 s between
        // creation and this check.
        assertTrue(link.expiresAt - System.currentTimeMillis() / 1000 in 3500..3600)
        ui.waitFor(link.toUrl())
        ui.tap("Share")
        val shared = shadowOf(app).nextStartedActivity
        // Share opens a chooser; the link's URL is the EXTRA_TEXT of the intent wrapped in its
        // EXTRA_INTENT.
        assertEquals(link.toUrl(), (shared.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java))!!.getStringExtra(Intent.EXTRA_TEXT))
        // Revoked: gone here and on the server, whose answer to the link is then its own message.
        ui.tap("Revoke")
        ui.waitFor("Create call link")
        assertEquals(emptyList<CallLink>(), CallLinks.loadCallLinks())
        // After revocation, the server refuses the link with the same message it gives for an
        // expired one.
        assertEquals("This call link has expired", runCatching { runBlocking { ApiService.useCallLink(link.linkId) } }.exceptionOrNull()?.message)
    }

    @Test fun aMadeLinkSwitchedToApproveWhoJoinsRingsForApproval() {
        val bob = accounts.peers(server.url, "bob").single()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val ui = aliceAtTheLinkMaker()
        switchApproval(ui)
        ui.tap("Create call link")
        ui.waitFor("Works for")
        assertFalse(CallLinks.loadCallLinks().single().approve)
        // The made link keeps its switch; turned on, the link needs approval.
        switchApproval(ui)
        ui.waitFor("You approve each person.")
        val link = CallLinks.loadCallLinks().single()
        assertTrue(link.approve)
        // The offer's "cl" and "cs" fields carry the link's id and secret, as a call by link sends
        // them.
        bob.deliver(listOf("alice"), JSONObject().put("t", "call").put("a", "offer").put("id", "c3").put("sdp", callerOffer()).put("v", 1)
            .put("cl", link.linkId).put("cs", link.secret), 40000L)
        // It rings (its notification), where a link without approval is answered at once.
        until { shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(2) }
        assertTrue(AppAccessor.calls.callState.value is Incoming)
    }
}
