package app.chat.ui

import android.content.ClipboardManager
import androidx.compose.runtime.mutableStateOf
import app.api.ApiService
import app.backup.AppAccessor
import app.tasks.CloudLoginRestore
import app.tasks.LoginResult
import app.tasks.RecoveryMethod
import app.tasks.setupLogin
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import android.os.Looper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Ui

/** The account's jobs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private lateinit var ui: Ui

    @Before fun pointAtServer() = App.instance.db.putStringKv("server_url", server.url)

    private var activity: ActivityController<MainActivity>? = null

    /** The app closes as it does on a phone, leaving no work queued for the next test's app. */
    @After fun stop() {
        activity?.pause()?.stop()?.destroy()
        AppAccessor.messenger.api.stop()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    private fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { this.activity = it }.setup().get()
        // Dialogs are windows of their own: the topmost one showing, else the activity.
        ui = Ui { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView }
        ui.pump()
    }

    /** This phone with an account whose login is set up, as a user who went through the set-up has it. */
    private fun signedIn(name: String) = runBlocking {
        AppAccessor.messenger.registerAccount(name, name)
        setupLogin("password1", "quiet river")
    }

    /** Another phone logging in to [name]: the app's own login, started in the background; it returns once it waits for an answer. */
    private fun newPhone(name: String, method: RecoveryMethod, secret: String): Deferred<LoginResult> {
        val line = mutableStateOf("")
        val progress = SettingsPairLambda(line, mutableStateOf<Float?>(null), 0)
        val login = GlobalScope.async(Dispatchers.IO) { CloudLoginRestore(name, progress, method, secret, "", App.instance).restore() }
        repeat(600) { if (line.value.contains("tap Allow")) return login; if (login.isCompleted) runBlocking { login.await() }; ui.pump(100) }
        throw AssertionError("the new phone's login never waited: ${line.value}")
    }

    private fun toast(text: String) {
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == text) return; ui.pump(100) }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /** The signed-in phone looks for waiting sign-ins when it connects, as it does on every start. */
    private fun reconnect() = AppAccessor.messenger.api.reconnect()

    @Test fun signUpShowsTheServersReasonThenGetsIn() {
        start()
        ui.type("Username", "x!")
        ui.tap("Sign up")
        ui.waitFor("not a valid username")
        ui.type("Username", "carol")
        ui.tap("Sign up")
        ui.waitFor("Add a login")
        assertEquals("carol", AppAccessor.messenger.getUsername())
    }

    @Test fun theLoginIsSetUpFromTheNagAndTheServerHoldsIt() {
        start()
        ui.type("Username", "dave")
        ui.tap("Sign up")
        ui.waitFor("Add a login")
        ui.tap("Set up")
        ui.type("Password", "correct horse")
        ui.tap("Save")
        ui.waitFor("Your recovery key")
        val key = ui.nodes().map(ui::texts).first { Regex("([A-Z2-9]{4}-){5}[A-Z2-9]{4}").matches(it) }
        ui.tap("Copy")
        val clip = App.instance.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(key, clip.getItemAt(0).text.toString())
        ui.tap("Done")
        val secret = runBlocking { ApiService.execute(ApiService.newAuthRequest("/v1/login-secret").get().build()) }
        val salts = runBlocking { ApiService.fetchSalt("dave") }
        assertTrue(secret.getBoolean("password"))
        for (method in listOf("pw", "rk", "sp")) assertTrue(salts.getString("${method}Salt").isNotEmpty())
        assertEquals(null, AppAccessor.database.getStringKv("must_setup_login"))
    }

    @Test fun aWaitingSignInIsBlockedOrAllowedOnThisPhone() {
        signedIn("erin")
        start()
        val blocked = newPhone("erin", RecoveryMethod.PASSWORD, "password1")
        reconnect()
        ui.waitFor("A new phone asks", 100)
        ui.tap("Block")
        val refused = runCatching { runBlocking { blocked.await() } }.exceptionOrNull()
        assertEquals("The sign-in was blocked on your other phone", refused?.message)

        val allowed = newPhone("erin", RecoveryMethod.PASSWORD, "password1")
        reconnect()
        ui.waitFor("A new phone asks", 100)
        ui.tap("Allow")
        toast("Allowed — this phone will now be signed out and erased")
        assertEquals(false, runBlocking { allowed.await() }.restored)
    }

    @Test fun aRecoveryInProgressIsStoppedWithThePassword() {
        val key = signedIn("fay")
        start()
        val recovery = newPhone("fay", RecoveryMethod.RECOVERY, key)
        reconnect()
        ui.waitFor("Someone asked to recover your account", 100)
        ui.tap("Stop recovery")
        ui.type("Your password", "wrong one")
        ui.tap("Save")
        ui.waitFor("The current password is wrong")
        ui.type("Your password", "password1")
        ui.tap("Save")
        toast("Recovery stopped")
        assertEquals(0L, AppAccessor.messenger.recoveryProgress.value)
        val refused = runCatching { runBlocking { recovery.await() } }.exceptionOrNull()
        assertEquals("The sign-in was blocked on your other phone", refused?.message)
        assertEquals(0L, runBlocking { ApiService.execute(ApiService.newAuthRequest("/v1/login-secret").get().build()) }.optLong("recoveryUsableAt"))
    }
}
