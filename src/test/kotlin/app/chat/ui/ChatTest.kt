package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.backup.AppAccessor
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import tools.Peers
import tools.Ui

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    @After fun stop() {
        accounts.stop()
        server.stop()
    }


    private lateinit var activity: MainActivity

    /**
     * Signs alice up after the peers and opens the app on the chat list. Robolectric draws no frames, and Compose
     * lays out what changed when it draws: each look at the screen asks the Compose view for a layout instead.
     */
    private fun home(vararg peers: String): Pair<Ui, List<AccountManager>> {
        AppAccessor.database.putStringKv("server_url", server.url)
        val others = peers.map { accounts.peer(it) }
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Ui { activity.window.decorView.also { composeView(it)?.requestLayout() } } .apply { waitFor("Chats") } to others
    }

    private fun composeView(v: View): View? = v.takeIf { it is androidx.compose.ui.node.RootForTest } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    private fun <T> until(get: () -> T?): T {
        repeat(200) { get()?.let { return it }; Thread.sleep(100) }
        throw AssertionError("timed out")
    }

    /** The chat's message field: an EditText (MessageInputFactory) inside the Compose screen. */
    private fun field(v: View = activity.window.decorView): EditText? =
        v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }

    private fun Ui.waitGone(text: String) {
        repeat(100) { if (!has(text)) return; pump(200) }
        throw AssertionError("'$text' stayed")
    }

    private fun Ui.send(text: String) {
        field()!!.setText(text)
        pump()
        tap("Send")
    }

    @Test fun aChatOpensFromTheListAndItsTextsGoBothWays() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        ui.tap("Hi Alice")
        // The chat screen: the day above the first message, the field below.
        ui.waitFor("Today")
        ui.waitFor("Send")
        ui.send("Hello Bob")
        ui.waitFor("Hello Bob")
        assertEquals("", field()!!.text.toString())
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Hello Bob" } }
        ui.send("How are you?")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "How are you?" } }
        // An answer shows in the open chat.
        bob.sendText(chat, "Fine, thanks")
        ui.waitFor("Fine, thanks")
        assertEquals(listOf("Hi Alice", "Hello Bob", "How are you?", "Fine, thanks"), AppAccessor.database.recentMessages(10, "u:bob").map { it.text })
        // Back to the list, which shows the last message.
        ui.tap("Back")
        ui.waitFor("Chats")
    }

    @Test fun openingTheChatSendsReadReceiptsUnlessTheyAreOff() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        val toBob = runBlocking { bob.startChatWith("alice") }
        val toCarol = runBlocking { carol.startChatWith("alice") }
        bob.sendText(toBob, "Read me")
        carol.sendText(toCarol, "Not read yet")
        ui.waitFor("Read me")
        ui.waitFor("Not read yet")
        fun status(of: AccountManager, chat: String, text: String) = of.database.recentMessages(10, chat).single { it.text == text }.status
        // Delivered (2) once alice's app has it; read (3) once she opens the chat.
        until { if (status(bob, toBob, "Read me") == 2) true else null }
        ui.tap("Read me")
        ui.waitFor("Today")
        until { if (status(bob, toBob, "Read me") == 3) true else null }
        // With read receipts off (privacy), carol's message counts as read here only.
        AppAccessor.database.putStringKv("priv_receipts", "0")
        ui.tap("Back")
        ui.tap("Not read yet")
        ui.waitFor("Today")
        until { if (AppAccessor.database.recentMessages(10, "u:carol").single().status == 3) true else null }
        Thread.sleep(1000)
        assertEquals(2, status(carol, toCarol, "Not read yet"))
    }


    @Test fun aDisappearingTimerReachesTheChatAndItsMessagesGoWhenItRunsOut() {
        val (ui, peers) = home("bob")
        val bob = peers.single()
        val chat = runBlocking { bob.startChatWith("alice") }
        bob.sendText(chat, "Timer next")
        ui.waitFor("Timer next")
        ui.tap("Timer next")
        ui.waitFor("Today")
        // Bob sets two seconds in his chat's settings; alice's chat takes them.
        DisappearTimerTask(bob.database.getChat(chat)!!, 2, bob, chat, androidx.compose.runtime.mutableStateOf(true))()
        // Control messages wait in the outbox for the tick.
        until { AppAccessor.database.recentMessages(10, "u:bob").singleOrNull { it.text == "Bob set messages to disappear after 2 seconds" } }
        ui.waitFor("Bob set messages to disappear after 2 seconds")
        assertEquals(2, AppAccessor.database.getChat("u:bob")!!.disappearSec)
        // Setting the same value again changes nothing.
        DisappearTimerTask(bob.database.getChat(chat)!!, 2, bob, chat, androidx.compose.runtime.mutableStateOf(true))()
        ui.send("Gone soon")
        ui.waitFor("Gone soon")
        until { bob.database.recentMessages(10, chat).singleOrNull { it.text == "Gone soon" } }
        // The five-second tick (ExpiredContentCleaner) removes it on both sides; the older messages stay.
        until { if (AppAccessor.database.recentMessages(10, "u:bob").none { it.text == "Gone soon" }) true else null }
        ui.waitGone("Gone soon")
        until { if (bob.database.recentMessages(10, chat).none { it.text == "Gone soon" }) true else null }
        assertEquals(true, ui.has("Timer next"))
        assertEquals(1, bob.database.recentMessages(10, chat).count { it.text.startsWith("You set messages to disappear") })
    }

}
