package app.chat.ui

import android.app.NotificationManager
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import app.backup.AppAccessor
import app.chat.model.ChatDatabase
import app.crypto.SignalSessionManager
import app.tasks.AccountManager
import com.evdezo.chat.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import tools.Ui

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    @After fun stopServer() = server.stop()

    /** Another user of the app: its own AccountManager on its own database, signed up on the stand-in server. */
    private fun peer(name: String): AccountManager {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val ctx = object : ContextWrapper(app) {
            override fun getDatabasePath(db: String) = File(app.filesDir, "$name/$db").also { it.parentFile!!.mkdirs() }
        }
        val db = ChatDatabase(ctx)
        return AccountManager(ctx, db, SignalSessionManager(db)).also { runBlocking { it.registerAccount(name, name.replaceFirstChar(Char::uppercase)) } }
    }

    /** Signs alice up (bob and the others first: the socket takes the token current when it connects) and opens the app. */
    private fun home(vararg peers: String): Pair<Ui, List<AccountManager>> {
        AppAccessor.database.putStringKv("server_url", server.url)
        val others = peers.map { peer(it) }
        runBlocking { AppAccessor.messenger.registerAccount("alice", "Alice") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return Ui { activity.window.decorView }.apply { waitFor("Chats") } to others
    }

    @Test fun aMessageFromAnotherAccountShowsInTheListWithItsBadgeAndANotification() {
        val (ui, peers) = home("bob", "carol")
        val (bob, carol) = peers
        val chat = runBlocking { bob.startChatWith("alice") }
        runBlocking { carol.startChatWith("alice") }
        bob.sendText(chat, "Hi Alice")
        ui.waitFor("Hi Alice")
        bob.sendText("u:alice", "Are you there?")
        carol.sendText("u:alice", "Lunch today?")
        ui.waitFor("Are you there?")
        ui.waitFor("Lunch today?")
        // Newest first: carol's chat with one unread, bob's with two; the Chats tab counts the two chats.
        val badges = ui.nodes().map(ui::texts).filter { it == "1" || it == "2" }
        assertEquals(listOf("1", "2", "2"), badges)
        val shown = shadowOf(AppAccessor.messenger.context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("messages", "messages"), shown.map { it.channelId })
    }
}
