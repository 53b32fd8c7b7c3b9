/*
 * Drives the new-chat, invite-link, QR-scan, own-link and new-group screens under Robolectric,
 * with peer accounts registered on a loopback server. Each test calls home first: it signs the
 * peers up, then alice, opens MainActivity and returns a Ui that finds views by their visible
 * text. The test then taps and types through that Ui and polls the app's database with until. It
 * finishes by checking the result on the peers' side. After each test, stop closes the activity,
 * stops the peers, idles the main looper and stops the server, in that order.
 */
package app.chat.ui

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.backup.AppAccessor
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import tools.Peers
import tools.Ui
import tools.composeView

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * server; home passes its url to the peers.
     */
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    /**
     * Set in home. The scan and share tests reach the running activity through it. It stays null
     * when a test fails before home, which is why stop uses safe calls.
     */
    private var activity: ActivityController<MainActivity>? = null

    // The app closes after each test, so no work stays queued for the next one.
    @After fun stop() {
        activity?.pause()?.stop()?.destroy()
        accounts.stop()
        // Runs whatever is still queued on the main looper before the server goes away.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }


    /** Signs the peers up, then alice (whose token the app then holds), and opens the app at home. */
    private fun home(peers: () -> Unit): Ui {
        // The peers get the server url before the lambda registers any of them.
        accounts.peers(server.url)
        // The lambda runs before alice signs up, so a token fetched inside it belongs to the last
        // peer registered, not to alice.
        peers()
        val activity = accounts.startAsAlice().also { this.activity = it }.get()
        // Each look lays the screen out again, as a drawn frame would (Robolectric draws none): the member list grows in layout.
        return Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } }.apply { waitFor("Chats") }
    }


    @Test fun aChatStartsByUsernameAndAnUnknownNameShowsTheServersMessage() {
        val ui = home { accounts.peer("carol") }
        ui.tap("New chat")
        ui.type("Username", "zed")
        ui.tap("Open")
        ui.waitFor("No user named zed")
        // A leading @, a capital letter and a trailing space are typed on purpose; the chat still
        // appears under the id u:carol.
        ui.type("Username", "@Carol ")
        ui.tap("Open")
        // until keeps trying while the lookup gives null, so this waits for the chat to be stored.
        ui.until { AppAccessor.database.getChat("u:carol") }
    }

    @Test fun aChatStartsByInviteLinkAndAMalformedOrUnknownOneShowsItsMessage() {
        lateinit var link: String
        val ui = home {
            accounts.peer("bob")
            // The link is the one of whoever signed up last: bob's, before alice signs up.
            link = runBlocking { ApiService.fetchLinkToken() }
        }
        ui.tap("New chat")
        // Three inputs in turn: one too short to parse as a link, a word that matches no token,
        // and a full link ending in bob's token. Only the last one opens u:bob.
        ui.type("Invite link or code", "abc")
        ui.tap("Open link")
        ui.waitFor("That doesn't look like an RA1 link")
        ui.type("Invite link or code", "nonsense")
        ui.tap("Open link")
        ui.waitFor("This link doesn't work any more")
        ui.type("Invite link or code", "https://example.invalid/add/$link")
        ui.tap("Open link")
        ui.until { AppAccessor.database.getChat("u:bob") }
    }

    @Test fun aScannedInviteOpensItsChat() {
        lateinit var link: String
        val ui = home { accounts.peer("bob"); link = runBlocking { ApiService.fetchLinkToken() } }
        ui.tap("New chat")
        ui.tap("Scan QR")
        // The scanner answers with bob's link as it reads it from his QR code.
        tools.answerScan(activity!!.get(), "ra1://add/$link")
        // The scan result goes to the activity the scanner was opened from, so the chat is stored
        // without another tap.
        ui.until { AppAccessor.database.getChat("u:bob") }
    }

    @Test fun yourLinkIsCopiedOrSharedAndAResetOneReplacesItForThePeers() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        ui.tap("My link")
        // Reads the token back from the screen by taking the first text that starts with the add
        // prefix and stripping that prefix.
        val old = ui.until { ui.nodes().map(ui::texts).firstOrNull { it.startsWith("ra1://add/") }?.removePrefix("ra1://add/") }
        ui.tap("Copy")
        val clip = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ClipboardManager::class.java)
        assertEquals("ra1://add/$old", clip.primaryClip!!.getItemAt(0).text)
        ui.tap("Reset link")
        // Waiting for a text that no longer ends with the old token shows that the reset has
        // reached the screen.
        val new = ui.until { ui.nodes().map(ui::texts).firstOrNull { it.startsWith("ra1://add/") && !it.endsWith(old) }?.removePrefix("ra1://add/") }
        // The QR code under it, the picture its Image paints, is the new link.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        // The node labelled "QR code" carries a PainterElement modifier. Its painter's image field
        // holds the bitmap that is decoded below.
        val qr = ui.nodes().first { ui.texts(it) == "QR code" }.layoutInfo.getModifierInfo().map { it.modifier }
            .first { it.javaClass.simpleName == "PainterElement" }.field("painter").field("image") as ImageBitmap
        assertEquals("ra1://add/$new", app.scan.decodeQrCode(qr.asAndroidBitmap()))
        // Share hands the new link to another app, through the system's chooser.
        ui.tap("Share")
        val chooser = shadowOf(activity!!.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Message me on RA1: ra1://add/$new  (or paste the code $new in New chat)",
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // runCatching turns the failure of bob opening the old token into a value, whose message
        // is compared next.
        val stale = runCatching { runBlocking { bob.openLink(old) } }.exceptionOrNull()
        assertEquals("This link doesn't work any more", stale?.message)
        assertEquals("u:alice", runBlocking { bob.openLink(new) })
    }

    @Test fun aGroupTakesAContactAndAUserAddedByUsernameAndEachMemberGetsIt() {
        lateinit var bob: AccountManager
        lateinit var carol: AccountManager
        val ui = home { bob = accounts.peer("bob"); carol = accounts.peer("carol") }
        // Bob is a contact; carol is not yet.
        runBlocking { AppAccessor.messenger.startChatWith("bob") }
        ui.tap("New group")
        ui.type("Group name", "Lunch")
        ui.type("Add a member by username", "zed")
        ui.tap("Add")
        ui.waitFor("No user named zed")
        ui.type("Add a member by username", "bob")
        ui.tap("Add")
        ui.waitFor("@bob")
        ui.type("Add a member by username", "@Carol")
        ui.tap("Add")
        // The count shows only the two people added; alice is not counted, although the stored
        // group below holds three members.
        ui.waitFor("Members (2)")
        ui.tap("Create group")
        val group = ui.until { AppAccessor.database.getChats().firstOrNull { it.title == "Lunch" } }
        assertEquals(setOf("alice", "bob", "carol"), group.members.toSet())
        // Each member's own database must hold the same member set, which shows that the group
        // reached both peers.
        for (member in listOf(bob, carol)) {
            assertEquals(group.members.toSet(), ui.until { member.database.getChat(group.id) }.members.toSet())
        }
    }
}
