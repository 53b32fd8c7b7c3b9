package app.security

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiService
import app.backup.AppAccessor
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui
import tools.navControllerOf

/** Wipe all data (forget me), from the security screen, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WipeJobsTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private val accounts = Peers()
    private var screen: ActivityController<MainActivity>? = null
    private lateinit var ui: Ui

    @Before fun signedIn() {
        AppAccessor.database.putStringKv("server_url", server.url)
        accounts += AppAccessor.messenger
        runBlocking { AppAccessor.messenger.registerAccount("lou", "Lou") }
    }

    @After fun stop() {
        accounts.stop(screen)
        ApiService.authToken = null
        server.stop()
    }

    private fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        ui = Ui { topWindow(activity) }
        ui.pump()
    }

    /** Taps the button that reads [text] and nothing more (the screen's title reads the same). */
    private fun press(text: String) {
        var n: SemanticsNode? = ui.nodes().last { ui.texts(it) == text }
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n.config[SemanticsActions.OnClick].action!!.invoke()
        ui.pump()
    }

    /** The security screen, as home's menu opens it (the app's own navigation is used), and its Wipe all data. */
    private fun openWipe() {
        navControllerOf(screen!!.get()).navigate("security")
        ui.waitFor("Create backup file")
        press("Wipe all data")
        ui.waitFor("Type your panic PIN")
    }

    @Test fun wipeAllDataTakesOnlyThePanicPinAndTheAppStartsAfreshAtItsFirstScreen() {
        AppAccessor.database.putStringKv("my_about", "gone after the wipe")
        File(AppAccessor.messenger.getMediaDir(), "photo.jpg").writeText("a photo")
        start()
        openWipe()
        // No panic PIN yet: nothing typed is one, and the screen leads to the app lock to set it.
        ui.type("Panic PIN", "7777")
        press("Wipe all data")
        ui.waitFor("That's not your panic PIN")
        ui.tap("Set panic PIN")
        ui.waitFor("Choose how RA1 unlocks")
        ui.pump(1000)
        ui.tap("Set panic PIN")
        "7777".forEach { ui.tap(it.toString()) }
        ui.tap("OK")
        assertEquals("Panic PIN set", ShadowToast.getTextOfLatestToast())
        ui.tap("Cancel")
        // Back on the security screen.
        ui.tap("Back")
        ui.waitFor("Create backup file")
        press("Wipe all data")
        ui.type("Panic PIN", "1234")
        press("Wipe all data")
        ui.waitFor("That's not your panic PIN")
        assertFalse(AppAccessor.database.wiped)

        ui.type("Panic PIN", "7777")
        press("Wipe all data")
        tools.until({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }) { ShadowProcess.wasKilled(android.os.Process.myPid()).takeIf { it } }
        ui.waitFor("\u2713 Closing RA1")
        assertTrue(AppAccessor.database.wiped)
        assertEquals(emptyList<String>(), App.instance.filesDir.list()!!.toList())

        // The next start is a new process, which opens the database afresh (the old screen closes into it): the account is gone.
        AppAccessor.database.wiped = false
        screen!!.pause().stop().destroy()
        assertEquals(null, AppAccessor.database.getStringKv("my_about"))
        start()
        ui.waitFor("Create your account")
    }
}
