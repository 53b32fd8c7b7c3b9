package app.chat.ui

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui
import tools.storePin
import tools.navControllerOf

/** Job 2 of area Z: text and files shared from another app go to the chats picked on route share. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private var controller: ActivityController<MainActivity>? = null

    @After fun stop() {
        // A share not sent stays pending for the process, as it would for the next screen.
        ShareIntentParser.pendingShare.value = null
        // The accounts and the activity are closed before the server they talk to stops.
        accounts.stop(controller)
        server.stop()
    }

    /** A file as another app shares it: a content URI with its name. */
    private fun shared(name: String, text: String): Uri {
        // The authority must match a FileProvider declared over the cache directory, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(App.instance, "com.evdezo.chat.files", File(App.instance.cacheDir, name).apply { writeText(text) })
    }

    /**
     * Returns the first non-null value that get yields, so callers use it without null checks.
     */
    private fun <T> until(ui: Ui, get: () -> T?): T = ui.until(get)

    @Test fun textOneFileAndSeveralFilesGoToThePickedChats() {
        val (bob, carol) = accounts.peers(server.url, "bob", "carol")
        controller = accounts.startAsAlice()
        val activity = controller!!.get()
        val ui = Ui { activity.window.decorView }
        ui.waitFor("Chats")
        // The first message makes each chat show up in alice's list, which is what the two waits
        // below check.
        val toBob = runBlocking { bob.startChatWith("alice") }.also { bob.sendText(it, "Hi from Bob") }
        val toCarol = runBlocking { carol.startChatWith("alice") }.also { carol.sendText(it, "Hi from Carol") }
        ui.waitFor("Hi from Carol")
        ui.waitFor("Hi from Bob")
        // The titles come from alice's own database, so the taps match the rows the picker shows.
        val bobTitle = AppAccessor.database.getChat("u:bob")!!.title
        val carolTitle = AppAccessor.database.getChat("u:carol")!!.title

        // A share with neither text nor a file is no share.
        controller!!.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain"))
        // Nothing should appear here, so a single pump is enough before checking.
        ui.pump()
        assertFalse(ui.has("Share to"))

        // Text, to two chats; the last one picked opens.
        controller!!.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look at this"))
        ui.waitFor("Share to")
        ui.waitFor("\"Look at this\"")
        ui.tap(bobTitle)
        ui.tap(carolTitle)
        ui.tap("Send")
        assertEquals("Sent", ShadowToast.getTextOfLatestToast())
        until(ui) { bob.database.recentMessages(10, toBob).firstOrNull { it.text == "Look at this" } }
        until(ui) { carol.database.recentMessages(10, toCarol).firstOrNull { it.text == "Look at this" } }
        val nav = navControllerOf(activity)
        // carol was tapped last, so her chat, with id u:carol, is on top of the back stack.
        assertEquals("u:carol", nav.currentBackStackEntry!!.arguments!!.getString("id"))
        // Sending clears the pending share, so it does not come back on a later screen.
        assertEquals(null, ShareIntentParser.pendingShare.value)

        // One file, with a caption, to bob.
        controller!!.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, shared("notes.txt", "milk, eggs")))
        ui.waitFor("1 file")
        ui.type("Add a caption", "Our notes")
        ui.tap(bobTitle)
        ui.tap("Send")
        val notes = until(ui) { bob.database.recentMessages(10, toBob).firstOrNull { it.file?.name == "notes.txt" } }
        assertEquals("Our notes", notes.text)
        // The attachment is read back from bob's side, which shows the file's bytes went through.
        assertEquals("milk, eggs", runBlocking { bob.downloadAttachment(notes) }.readText())

        // Several files, to carol found by name: the caption goes with the first.
        val files = arrayListOf(shared("a.txt", "first"), shared("b.txt", "second"))
        controller!!.newIntent(Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, files))
        ui.waitFor("2 files")
        ui.type("Search", "car")
        assertFalse(ui.has(bobTitle))
        ui.type("Add a caption", "Two lists")
        ui.tap(carolTitle)
        ui.tap("Send")
        // Filtering on file leaves out the earlier text messages, and sorting by name puts a.txt
        // first whatever the arrival order.
        val got = until(ui) { carol.database.recentMessages(10, toCarol).filter { it.file != null }.takeIf { it.size == 2 } }.sortedBy { it.file!!.name }
        // Only a.txt carries the caption; b.txt has empty text.
        assertEquals(listOf("Two lists", ""), got.map { it.text })
        assertEquals(listOf("first", "second"), got.map { runBlocking { carol.downloadAttachment(it) }.readText() })
    }

    @Test fun aShareWaitsBehindTheLock() {
        accounts.peers(server.url)
        AppAccessor.database.storePin("1234")
        AppAccessor.database.putStringKv("lock_method", "pin")
        // The lock is set before the activity starts, so it opens locked, with the share intent.
        AppAccessor.lock.lockState.value = true
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Secret plan")
        controller = accounts.startAsAlice(share)
        // The lock gate is a window over the app's.
        val ui = Ui { topWindow(controller!!.get()) }
        ui.waitFor("Enter PIN")
        // The share screen stays hidden behind the PIN gate until the right PIN is given.
        assertFalse(ui.has("Share to"))
        AppAccessor.lock.submitPin("1234")
        ui.waitFor("Share to")
        ui.waitFor("\"Secret plan\"")
    }
}
