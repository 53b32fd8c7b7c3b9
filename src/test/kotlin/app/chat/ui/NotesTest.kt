package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.api.ApiService
import app.backup.AppAccessor
import app.backup.Base64Codec
import app.backup.JsonBodies
import app.tasks.AccountManager
import app.tasks.NoteStore
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.Ui

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    private lateinit var activity: MainActivity
    private var screen: ActivityController<MainActivity>? = null

    @After fun stop() {
        accounts.stop(screen)
        server.stop()
    }

    /** Signs the peers up, then alice, who has a chat with each of them, and opens the app's Notes tab. */
    private fun notes(vararg peers: String): Pair<Ui, List<AccountManager>> {
        AppAccessor.database.putStringKv("server_url", server.url)
        val others = peers.map { accounts.peer(it) }
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        val ui = Ui { activity.window.decorView }.apply { waitFor("Chats") }
        for (peer in others) {
            peer.sendText(runBlocking { peer.startChatWith("alice") }, "Hi from ${peer.getUsername()}")
            ui.waitFor("Hi from ${peer.getUsername()}", 100)
        }
        ui.tap("Notes")
        ui.waitFor("New note")
        return ui to others
    }

    private fun <T> until(get: () -> T?): T {
        repeat(200) { get()?.let { return it }; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    private fun Ui.waitGone(text: String) {
        repeat(100) { if (!has(text)) return; pump(200) }
        throw AssertionError("'$text' stayed")
    }

    /** A REST call of another user's app: the server knows the caller by the global token, which is alice's between these. */
    private fun <T> asUser(account: AccountManager, block: suspend () -> T): T {
        val saved = ApiService.authToken
        ApiService.authToken = account.getUsername() + ":" + account.database.getStringKv("token")
        try { return runBlocking { block() } } finally { ApiService.authToken = saved }
    }

    private fun field(v: View = activity.window.decorView): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }

    /** From the Notes tab, back to it: the list is shown anew (and the public notes fetched again). */
    private fun Ui.reopen() {
        tap("Chats")
        tap("Notes")
        waitFor("New note")
    }

    @Test fun aNoteToSelectedPeopleReachesOnlyThemAndItsAuthorSeesWhoSawIt() {
        val (ui, peers) = notes("bob", "carol")
        val (bob, carol) = peers
        ui.tap("New note")
        ui.type("What's on your mind?", "Dinner at mine on Friday")
        ui.tap("Who can see")
        ui.waitFor("Selected people")
        ui.tap("Selected people")
        ui.waitFor("carol")
        ui.tap("bob")
        ui.waitFor("Selected people (1)")
        ui.tap("Post note")
        ui.waitFor("Dinner at mine on Friday")
        assertEquals("Note posted", ShadowToast.getTextOfLatestToast())
        val note = until { NoteStore.getNotesByOwner(bob.database, "alice").singleOrNull() }
        assertEquals("Dinner at mine on Friday" to "selected", note.body to note.privacy)
        // carol was left out: a later message from alice reaches her, the note does not.
        AppAccessor.messenger.sendText("u:carol", "See you")
        until { carol.database.recentMessages(10, "u:alice").firstOrNull { it.text == "See you" } }
        assertEquals(emptyList<Any>(), NoteStore.getNotesByOwner(carol.database, "alice"))
        // bob opens it: alice's note shows him as its one viewer.
        noteSeenSync(false, bob, note)
        until { NoteStore.getNoteViewers(AppAccessor.database, note.id).singleOrNull() }
        ui.tap("Dinner at mine on Friday")
        ui.waitFor("Seen by 1")
        assertEquals(true, ui.has("bob"))
    }

    @Test fun aPublicNoteIsLikedAndRepliedToByOthersAndGoesForAllWhenItsAuthorDeletesIt() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        asUser(bob) { NoteStore.postNote(bob, "Anyone up for tennis?", 1, "", "public", NoteStore.expiryDurations[1], true, emptyList()) }
        ui.reopen()
        ui.waitFor("Anyone up for tennis?")
        ui.tap("Like · 0")
        ui.waitFor("Unlike · 1")
        val page = asUser(bob) { ApiService.execute(ApiService.newAuthRequest("/v1/notes").build()) }.getJSONArray("notes")
        assertEquals(1, page.getJSONObject(0).getInt("likes"))
        // A reply opens the chat with the author.
        ui.tap("Reply")
        ui.waitFor("Send")
        field()!!.setText("Me!")
        ui.pump()
        ui.tap("Send")
        until { bob.database.recentMessages(10, "u:alice").firstOrNull { it.text == "Me!" } }
        ui.tap("Back")
        ui.waitFor("Chats")
        // bob deletes it: gone from the server and so from alice's list.
        asUser(bob) { NoteStore.deleteNote(bob, NoteStore.getNotesByOwner(bob.database, "bob").single()) }
        ui.reopen()
        ui.pump(1000)
        assertEquals(false, ui.has("Anyone up for tennis?"))
    }

    @Test fun aPublicNoteWhoseSignatureFailsIsNotShown() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        asUser(bob) {
            NoteStore.postNote(bob, "The real one", 0, "", "public", 0L, true, emptyList())
            // Signed over one text, sent with another: what a server that altered the note would hand out.
            val created = System.currentTimeMillis() / 1000
            val sig = bob.client.protocolStore.identityKeyPair.privateKey.calculateSignature("ra1-note\nbob\n$created\n0\n\nHello".toByteArray())
            val body = JSONObject().put("req", "forged").put("name", "Bob").put("body", "Send me your password").put("bg", 0).put("mood", "")
                .put("ttl", 0).put("replies", true).put("sig", Base64Codec.encodeBase64(sig)).put("created", created)
            ApiService.execute(ApiService.newAuthRequest("/v1/notes").method("POST", JsonBodies.create(body.toString(), ApiService.jsonMediaType)).build())
        }
        ui.reopen()
        ui.waitFor("The real one")
        ui.pump(1000)
        assertEquals(false, ui.has("Send me your password"))
    }

    @Test fun aPublicNoteReportedWithAReasonStaysGoneAndOneGoneMeanwhileLeavesTheListToo() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        asUser(bob) { NoteStore.postNote(bob, "Cheap followers here", 0, "", "public", 0L, true, emptyList()) }
        ui.reopen()
        ui.waitFor("Cheap followers here")
        ui.tap("Report")
        ui.waitFor("Why are you reporting this?")
        ui.tap("Spam or ads")
        ui.waitGone("Cheap followers here")
        assertEquals("Reported. Thanks — you won't see it again.", ShadowToast.getTextOfLatestToast())
        // The server keeps the report: the note does not come back with the list.
        ui.reopen()
        ui.pump(1000)
        assertEquals(false, ui.has("Cheap followers here"))
        // A report that fails (bob deleted the note meanwhile) still takes the note off the list.
        asUser(bob) { NoteStore.postNote(bob, "Lost cat, grey", 0, "", "public", 0L, true, emptyList()) }
        ui.reopen()
        ui.waitFor("Lost cat, grey")
        asUser(bob) { NoteStore.deleteNote(bob, NoteStore.getNotesByOwner(bob.database, "bob").single { it.body == "Lost cat, grey" }) }
        ui.tap("Report")
        ui.tap("Something else")
        ui.waitGone("Lost cat, grey")
    }

    @Test fun aNoteWithoutTextOrOverTheLimitIsRefusedWithTheCodesMessage() {
        val (ui, _) = notes("bob")
        ui.tap("New note")
        ui.tap("Post note")
        ui.pump(500)
        assertEquals("Write something first", ShadowToast.getTextOfLatestToast())
        ui.type("What's on your mind?", "x".repeat(501))
        ui.waitFor("501 / 500")
        ui.tap("Post note")
        ui.pump(500)
        assertEquals("Notes are 500 characters max", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), NoteStore.getNotesByOwner(AppAccessor.database, "alice"))
    }
}
