package app.chat.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiService
import app.api.FetchLoginRequestsTask
import app.backup.AppAccessor
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowProcess
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui

/** The cloud backup comes back at login on a new phone, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CloudRestoreTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private var screen: ActivityController<MainActivity>? = null

    @After fun stop() {
        accounts.stop(screen)
        server.stop()
    }

    private fun start(): Ui {
        screen?.pause()?.stop()?.destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        return Ui { topWindow(activity) }.apply { pump() }
    }

    @Test fun aNewPhoneLogsInFromTheFirstScreenAndGetsItsChatsBack() {
        App.instance.db.putStringKv("server_url", server.url)
        val bob = accounts.peer("bob")
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("gus", "Gus") }
        var ui = start()
        val chat = runBlocking { bob.startChatWith("gus") }
        bob.sendText(chat, "Keep this one")
        ui.waitFor("Keep this one")
        // The login is set up from the nag; the first cloud backup follows it.
        ui.tap("Set up")
        ui.type("Password", "password1")
        ui.tap("Save")
        ui.waitFor("Your recovery key")
        ui.until { AppAccessor.database.getStringKv("cloud_at") }
        ui.tap("Done")
        val otherPhone = ApiService.authToken

        // This phone becomes a fresh install: no account, no chats.
        screen!!.pause().stop().destroy()
        screen = null
        AppAccessor.messenger.api.stop()
        AppAccessor.database.close()
        App.instance.deleteDatabase("evdezo.db")
        App.instance.db.putStringKv("server_url", server.url)
        ApiService.authToken = null
        ui = start()
        ui.tap("I have an account: log in")
        ui.type("Username", "gus")
        ui.type("Password", "password1")
        // The old phone answers once the sign-in waits.
        ApiService.authToken = otherPhone
        thread {
            var waiting = JSONArray()
            while (waiting.length() == 0) waiting = runBlocking { delay(100); withContext(Dispatchers.IO, FetchLoginRequestsTask(2, null)) }
            runBlocking { ApiService.answerLogin(waiting.getJSONObject(0).getString("id"), true) }
        }
        // Continue: a progress bar shows till the app restarts into the restored data (frames come at the frame rate meanwhile).
        ShadowChoreographer.setPaused(true)
        // The app's five-second tick reads the database meanwhile; here a reader does so without a pause.
        val readFailures = ArrayList<Throwable>()
        val until = System.currentTimeMillis() + 120_000
        val reader = thread { while (!ShadowProcess.wasKilled(android.os.Process.myPid()) && System.currentTimeMillis() < until) runCatching { AppAccessor.database.getStringKv("server_url") }.onFailure { readFailures += it } }
        var n: SemanticsNode? = ui.nodes().last { ui.texts(it) == "Continue" }
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n.config[SemanticsActions.OnClick].action!!.invoke()
        tools.until({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }) { ShadowProcess.wasKilled(android.os.Process.myPid()).takeIf { it } }
        ShadowChoreographer.setPaused(false)
        reader.join()
        // Reads after the restore closes the live database, in the moment before the restart, find it closed.
        assertEquals(emptyList<Throwable>(), readFailures.filterNot { it is IllegalStateException && it.message.orEmpty().contains("closed") })
        // The new process opens the restored database afresh.
        AppAccessor.database.close()
        ui = start()
        ui.waitFor("Keep this one")
        assertEquals("gus", AppAccessor.messenger.getUsername())
    }
}
