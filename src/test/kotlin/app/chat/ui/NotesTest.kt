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
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.Ui
import tools.editText
import tools.topWindow
import tools.until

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
        val others = accounts.peers(server.url, *peers)
        activity = accounts.startAsAlice().also { screen = it }.get()
        val ui = Ui { topWindow(activity) }.apply { waitFor("Chats") }
        for (peer in others) {
            peer.sendText(runBlocking { peer.startChatWith("alice") }, "Hi from ${peer.getUsername()}")
            ui.waitFor("Hi from ${peer.getUsername()}")
        }
        ui.tap("Notes")
        ui.waitFor("New note")
        return ui to others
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

    private fun field() = editText(activity.window.decorView)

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
        assertEquals(true, ui.has("Bob"))
    }

    @Test fun aPublicNoteIsLikedAndRepliedToByOthersAndGoesForAllWhenItsAuthorDeletesIt() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        asUser(bob) { NoteStore.postNote(bob, "Anyone up for tennis?", 1, "", "public", NoteStore.expiryDurations[1], true, emptyList()) }
        ui.reopen()
        ui.waitFor("Anyone up for tennis?")
        ui.tap("Like")
        ui.waitFor("Unlike")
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
        ui.tap("Write something first")
        ui.pump(500)
        assertEquals("Write something first", ShadowToast.getTextOfLatestToast())
        ui.type("What's on your mind?", "x".repeat(501))
        ui.waitFor("501 / 500")
        ui.tap("Post note")
        ui.pump(500)
        assertEquals("Notes are 500 characters max", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), NoteStore.getNotesByOwner(AppAccessor.database, "alice"))
    }

    @Test fun theContactsNoteIsSeenLikedAndRepliedToAndGoesWhenItsAuthorDeletesIt() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        val id = runBlocking { NoteStore.postNote(bob, "Gone fishing", 2, "🎉", "contacts", NoteStore.expiryDurations[0], true, emptyList()) }
        ui.waitFor("Gone fishing")
        ui.tap("Gone fishing")
        // Its time left, in whole hours.
        ui.waitFor("ends in 23h")
        // Opened: seen here, and bob learns who saw it.
        assertEquals(true, NoteStore.getNotesByOwner(AppAccessor.database, "bob").single().seen)
        assertEquals(listOf("alice"), until { NoteStore.getNoteViewers(bob.database, id).map { it.first }.ifEmpty { null } })
        // A quick reaction reaches bob as a line in his chat with alice.
        ui.tap("\ud83d\udd25")
        until { bob.database.recentMessages(10, "u:alice").firstOrNull { it.text.contains("reacted \ud83d\udd25") && it.text.contains("Gone fishing") } }
        // Reply opens the chat with bob; what is sent there reaches him.
        ui.tap("Reply")
        ui.waitFor("Send")
        field()!!.setText("Nice catch")
        ui.pump()
        ui.tap("Send")
        until { bob.database.recentMessages(10, "u:alice").firstOrNull { it.text == "Nice catch" } }
        ui.tap("Back")
        ui.waitFor("Chats")
        ui.reopen()
        ui.waitFor("Gone fishing")
        // The author deletes it: it goes from alice's list too.
        runBlocking { NoteStore.deleteNote(bob, NoteStore.getNotesByOwner(bob.database, "bob").single()) }
        // bob's app sends the deletion from its outbox (flushed here rather than on the five-second tick).
        until { bob.flushOutbox(true); NoteStore.getNotesByOwner(AppAccessor.database, "bob").ifEmpty { true }.takeIf { it == true } }
        ui.waitGone("Gone fishing")
    }

    @Test fun aLikeOfAPublicNoteThatIsGoneIsTakenBack() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        asUser(bob) { NoteStore.postNote(bob, "Garage sale", 3, "", "public", NoteStore.expiryDurations[0], false, emptyList()) }
        ui.reopen()
        ui.waitFor("Garage sale")
        // No Reply on a note that takes none.
        assertEquals(false, ui.has("Reply"))
        asUser(bob) { NoteStore.deleteNote(bob, NoteStore.getNotesByOwner(bob.database, "bob").single()) }
        // The like shows at once, and goes when the server answers that the note is gone.
        ui.tap("Like")
        ui.waitGone("Unlike")
        ui.pump(1000)
        assertEquals(false, ui.has("Unlike"))
    }

    @Test fun alicesPublicNoteIsSignedReadByOthersAndDeletedFromItsRow() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        ui.tap("New note")
        ui.type("What's on your mind?", "Open house today")
        ui.tap("Who can see")
        ui.tap("Public")
        ui.waitFor("Stays for")
        // The first public note asks first; Cancel posts nothing.
        ui.tap("Post note")
        ui.waitFor("Post a Public note?")
        ui.tap("Cancel")
        ui.waitFor("Post note")
        assertEquals(null, AppAccessor.database.getStringKv("note_pub_warned"))
        ui.tap("Post note")
        ui.tap("Post publicly")
        ui.waitFor("My public note")
        assertEquals("1", AppAccessor.database.getStringKv("note_pub_warned"))
        // bob's app checks alice's signature with the identity key it has from their chat.
        val note = asUser(bob) { ApiService.execute(ApiService.newAuthRequest("/v1/notes").build()) }.getJSONArray("notes").getJSONObject(0)
        val pub = app.tasks.PubNote(note.getString("id"), "alice", "Alice", note.getString("body"), note.getInt("bg"), note.getString("mood"),
            true, note.getLong("created"), note.getLong("expires"), 0, false, false, Base64Codec.decodeBase64(note.getString("sig")))
        assertEquals(true, runBlocking { IdentityTrustCheck(bob, pub).run() })
        ui.tap("Delete")
        ui.waitGone("Open house today")
        val left = asUser(bob) { ApiService.execute(ApiService.newAuthRequest("/v1/notes").build()) }.getJSONArray("notes")
        assertEquals(0, left.length())
    }

    @Test fun thePublicFeedEndsWithAllCaughtUpAndRetriesOnceTheServerIsBack() {
        val (ui, peers) = notes("bob")
        val bob = peers.single()
        asUser(bob) { NoteStore.postNote(bob, "Bake sale on Sunday", 0, "", "public", 0L, true, emptyList()) }
        ui.reopen()
        ui.waitFor("Bake sale on Sunday")
        ui.waitFor("You're all caught up")
        // The server can't be reached: the feed's error is a retry, which loads the notes once it is back.
        val url = AppAccessor.database.getStringKv("server_url")!!
        AppAccessor.database.putStringKv("server_url", "http://127.0.0.1:9")
        ui.reopen()
        ui.waitFor("Failed to connect")
        assertEquals(false, ui.has("Bake sale on Sunday"))
        AppAccessor.database.putStringKv("server_url", url)
        ui.tap("Failed to connect")
        ui.waitFor("Bake sale on Sunday")
    }
}
