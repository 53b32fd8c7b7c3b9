package app.chat.ui

import android.view.View
import android.view.ViewGroup
import app.backup.AppAccessor
import app.tasks.AccountManager
import app.tasks.PollSender
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.json.JSONObject
import stubs.server.StandInServer
import tools.Peers
import tools.Ui

/** The chat's extras (area C3): polls, the secret QR, stickers and emoji, run from the app's start with a second account. */
@RunWith(RobolectricTestRunner::class)
class ChatExtrasTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private lateinit var activity: MainActivity
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After fun stop() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        accounts.stop()
        server.stop()
    }

    /** Signs alice up after the peers, opens the app and the chat that the first peer starts with her. */
    private fun chat(vararg peers: String): Triple<Ui, List<AccountManager>, String> {
        AppAccessor.database.putStringKv("server_url", server.url)
        val others = peers.map { accounts.peer(it) }
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller!!.get()
        val ui = Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } }.apply { waitFor("Chats") }
        val chat = runBlocking { others[0].startChatWith("alice") }
        others[0].sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice", 100)
        ui.tap("Hi Alice")
        ui.waitFor("Send", 100)
        return Triple(ui, others, chat)
    }

    private fun composeView(v: View): View? = v.takeIf { it is androidx.compose.ui.node.RootForTest } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    private fun <T> until(get: () -> T?): T {
        repeat(200) { get()?.let { return it }; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    private val dialog get() = Ui { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView }

    @Test fun aPollMadeInTheChatReachesTheOtherSideAndAVoteCountsOnBoth() {
        val (ui, peers, chat) = chat("bob")
        val bob = peers.single()
        ui.tap("Poll")
        dialog.waitFor("New poll", 100)
        dialog.type("Question", "Lunch where?")
        dialog.type("Option 1", "Pizza")
        // One option filled: Create makes nothing, the editor stays.
        dialog.tap("Create")
        assertEquals(true, dialog.has("New poll"))
        // An option keeps 100 characters at most.
        dialog.type("Option 2", "S".repeat(150))
        assertEquals(true, dialog.has("S".repeat(100)) && !dialog.has("S".repeat(101)))
        dialog.type("Option 2", "Sushi")
        // Up to twelve options: the twelfth hides Add option.
        repeat(10) { dialog.tap("Add option") }
        assertEquals(true, dialog.has("Option 12"))
        assertEquals(false, dialog.has("Add option"))
        dialog.type("Option 3", "Salad")
        dialog.tap("Create")
        ui.waitFor("📊 Lunch where?", 100)
        // Bob gets it with the filled options only.
        val got = until { bob.database.recentMessages(10, chat).singleOrNull { it.kind == "poll" } }
        val poll = JSONObject(got.text)
        assertEquals("Lunch where?", poll.getString("q"))
        assertEquals(listOf("Pizza", "Sushi", "Salad"), (0 until poll.getJSONArray("o").length()).map { poll.getJSONArray("o").getString(it) })
        // Bob's poll, voted on by alice: her tick and count here, her vote at bob's.
        runBlocking { PollSender(bob, "Film tonight?", listOf("Yes", "No"), false, chat).send() }
        ui.waitFor("📊 Film tonight?", 100)
        ui.tap("○ Yes · 0")
        ui.waitFor("✓ Yes · 1", 100)
        val bobs = bob.database.recentMessages(10, chat).single { it.text.contains("Film tonight?") }.id
        until { bob.database.getMessage(bobs)!!.reactions["0"]?.takeIf { "alice" in it } }
        // A single-answer poll moves the vote; a second tap on it takes it back.
        ui.tap("○ No · 0")
        ui.waitFor("✓ No · 1", 100)
        until { bob.database.getMessage(bobs)!!.reactions.takeIf { it["1"] == listOf("alice") && it["0"].isNullOrEmpty() } }
        ui.tap("✓ No · 1")
        ui.waitFor("○ No · 0", 100)
        until { bob.database.getMessage(bobs)!!.reactions.takeIf { it.values.all { v -> v.isEmpty() } } }
    }
}
