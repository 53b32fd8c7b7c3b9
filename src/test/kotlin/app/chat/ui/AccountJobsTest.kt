/*
 * Drives the account's jobs from MainActivity's first screen against a server on loopback:
 * sign-up, setting up and changing the login, logging in from a second phone, and blocking,
 * allowing or stopping such a login. The second phone runs in the same process. newPhone starts
 * CloudLoginRestore in the background and returns once that login waits to be allowed. The
 * signed-in phone answers through allowOnOtherPhone, through the UI after reconnect(), or from a
 * thread. ApiService.authToken is shared, so a test that plays both phones saves and restores each
 * phone's token.
 */
package app.chat.ui

import android.content.ClipboardManager
import androidx.compose.runtime.mutableStateOf
import app.api.ApiService
import app.api.FetchLoginRequestsTask
import app.backup.AppAccessor
import app.tasks.CloudLoginRestore
import app.tasks.LoginResult
import app.tasks.RecoveryMethod
import app.tasks.setupLogin
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import android.os.Looper
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui

/** The account's jobs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A new server for each test instance; pointAtServer stores its URL in the settings before
     * each test runs.
     */
    private val server = StandInServer(powBits = 4).startOnLoopback()
    /**
     * Set by start(), which any test that uses ui calls first.
     */
    private lateinit var ui: Ui

    @Before fun pointAtServer() = App.instance.db.putStringKv("server_url", server.url)

    /**
     * Null until start(); stop() passes it on as it is.
     */
    private var activity: ActivityController<MainActivity>? = null

    /** The app closes as it does on a phone, leaving no work queued for the next test's app. */
    @After fun stop() {
        // Puts the app's messenger in a Peers, so that one stop closes it together with the
        // activity.
        Peers().apply { this += AppAccessor.messenger }.stop(activity)
        server.stop()
    }

    private fun start() {
        // The controller is stored before setup() runs, so stop() gets it even if setup throws.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { this.activity = it }.setup().get()
        // Dialogs are windows of their own: the topmost one showing, else the activity.
        ui = Ui { topWindow(activity) }
        // Runs pending UI work, so the first screen is there before the test reads it.
        ui.pump()
    }

    /** This phone with an account whose login is set up, as a user who went through the set-up has it. */
    private fun signedIn(name: String) = runBlocking {
        AppAccessor.messenger.registerAccount(name, name)
        // The password "password1" and the phrase "quiet river" become the account's secrets; the
        // result, the recovery key, is what signedIn returns for RECOVERY logins.
        setupLogin("password1", "quiet river")
    }

    /** The recovery key that the dialog "Your recovery key" shows. */
    private fun shownRecoveryKey() = ui.nodes().map(ui::texts).first { Regex("([A-Z2-9]{4}-){5}[A-Z2-9]{4}").matches(it) }

    /** Another phone logging in to [name]: the app's own login, started in the background; it returns once it waits for an answer. */
    private fun newPhone(name: String, method: RecoveryMethod, secret: String): Deferred<LoginResult> {
        // The login's progress text lands here, and the wait below reads it.
        val line = mutableStateOf("")
        val progress = SettingsPairLambda(line, mutableStateOf<Float?>(null), 0)
        // Runs on Dispatchers.IO, so the test thread's own runBlocking calls can go on while the
        // login waits for an answer.
        val login = GlobalScope.async(Dispatchers.IO) { CloudLoginRestore(name, progress, method, secret, "", App.instance).restore() }
        // Tries again, with idle() between tries, until the progress text asks to tap Allow. A
        // login that ends before that is awaited here, so a refusal such as "Wrong username or
        // secret" is thrown by newPhone itself.
        tools.until(::idle) { login.takeIf { line.value.contains("tap Allow") } ?: null.also { if (login.isCompleted) runBlocking { login.await() } } }
        return login
    }

    /**
     * Moves the main looper's clock on by 100 ms, then lets 30 ms of real time pass for the
     * background threads.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(30)
    }

    private fun toast(text: String) {
        // Waits until the latest toast has exactly this text.
        ui.until { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }
    }

    /** The signed-in phone looks for waiting sign-ins when it connects, as it does on every start. */
    private fun reconnect() = AppAccessor.messenger.api.reconnect()

    /**
     * The server's refusal of "x!" is shown, and the form stays open for a second try with a valid
     * name.
     */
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

    @Test fun theSignUpsUsernameSaysWhetherTheServerHasItFree() {
        // Bob's account is already on the server, so the form reports his name as taken while it
        // is typed.
        val bob = Peers().apply { peers(server.url, "bob") }
        start()
        ui.type("Username", "bob")
        ui.waitFor("\u2717 @bob is taken")
        ui.type("Username", "carol")
        ui.waitFor("\u2713 @carol is available")
        bob.stop()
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
        val key = shownRecoveryKey()
        // Copy must put exactly the shown key on the clipboard.
        ui.tap("Copy")
        val clip = App.instance.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(key, clip.getItemAt(0).text.toString())
        ui.tap("Done")
        // The server must now hold a password secret and a non-empty salt for each of pw, rk and
        // sp, and the local nag flag must be gone.
        val secret = runBlocking { ApiService.execute(ApiService.newAuthRequest("/v1/login-secret").get().build()) }
        val salts = runBlocking { ApiService.fetchSalt("dave") }
        assertTrue(secret.getBoolean("password"))
        for (method in listOf("pw", "rk", "sp")) assertTrue(salts.getString("${method}Salt").isNotEmpty())
        assertEquals(null, AppAccessor.database.getStringKv("must_setup_login"))
    }

    @Test fun theLoginIsSetUpFromSecurityThenItsPasswordChanged() {
        start()
        ui.type("Username", "joe")
        ui.tap("Sign up")
        ui.waitFor("Chats")
        ui.tap("Settings")
        ui.tap("Security")
        ui.tap("Set login password")
        ui.type("Password", "password1")
        ui.tap("Save")
        ui.waitFor("Your recovery key")
        ui.tap("Done")
        ui.tap("Change password")
        ui.type("Current password", "password1")
        ui.type("New password", "a new secret")
        ui.type("Same again", "a new secret")
        ui.tap("Save")
        ui.waitFor("Create backup file")
        // The server now takes the new password as the current one (as stopping a recovery asks for it).
        runBlocking { app.tasks.RecoveryCancel("a new secret").run() }
    }

    /** The phone signed in now answers the first sign-in that waits for it. */
    private fun allowOnOtherPhone() = runBlocking {
        // The task is the block that withContext runs on IO. getJSONObject(0) throws if nothing
        // waits, so a newPhone must already be waiting; the first waiting request's id is taken.
        val id = withContext(Dispatchers.IO, FetchLoginRequestsTask(2, null)).getJSONObject(0).getString("id")
        // Passing true allows the request rather than blocking it.
        BlockPhoneTask(AppAccessor.messenger, id, true, App.instance)()
    }

    @Test fun aFreshInstallLogsInFromTheFirstScreen() {
        signedIn("gus")
        // The token of the phone just signed in, kept so the test can play that phone later.
        val otherPhone = ApiService.authToken
        // This phone becomes a fresh install: no account, no credentials.
        AppAccessor.messenger.api.stop()
        // Every setting except server_url is deleted, so the app starts as never signed in but
        // still points at this test's server.
        App.instance.db.writableDatabase.execSQL("DELETE FROM kv WHERE k <> ?", arrayOf("server_url"))
        ApiService.authToken = null
        start()
        ui.tap("I have an account: log in")
        ui.waitFor("Continue")
        ui.type("Username", "gus")
        // A wrong password comes first and is refused before any other phone is asked.
        ui.type("Password", "password2")
        ui.tap("Continue")
        ui.waitFor("Wrong username or secret")
        ui.type("Password", "password1")
        // The other phone answers once the sign-in waits; till then this one shows its progress bar.
        ApiService.authToken = otherPhone
        // Polls every 100 ms under the other phone's token until a sign-in waits, then allows the
        // first one.
        thread {
            var waiting = JSONArray()
            while (waiting.length() == 0) waiting = runBlocking { delay(100); withContext(Dispatchers.IO, FetchLoginRequestsTask(2, null)) }
            runBlocking { ApiService.answerLogin(waiting.getJSONObject(0).getString("id"), true) }
        }
        ui.tap("Continue")
        // No backup was made, so the toast says nothing came back.
        toast("Logged in. There was no cloud backup yet, so old chats couldn't come back.")
        assertEquals("gus", AppAccessor.messenger.getUsername())
        assertEquals("1", AppAccessor.database.getStringKv("login_set"))
    }

    @Test fun everyMethodLogsInWithItsOwnSecretAndABackupComesBack() {
        val key = signedIn("hal")
        // Codes and phrases are read leniently: case, dashes and spaces don't count.
        val secrets = listOf(
            RecoveryMethod.PASSWORD to "password1",
            RecoveryMethod.RECOVERY to key.lowercase().replace("-", " "),
            RecoveryMethod.SUPPORT to "  Quiet   RIVER ",
        )
        for ((method, secret) in secrets) {
            val login = newPhone("hal", method, secret)
            allowOnOtherPhone()
            assertEquals(false, runBlocking { login.await() }.restored)
            // Only a password login leaves must_set_pw unset; a key or phrase login sets it to
            // "1", and the nag then asks for a new password.
            assertEquals(if (method == RecoveryMethod.PASSWORD) null else "1", AppAccessor.database.getStringKv("must_set_pw"))
        }
        AppAccessor.database.putStringKv("my_about", "from the old phone")
        // The cloud backup holds my_about, so the next login restores it.
        runBlocking { app.tasks.CloudBackupWorker(App.instance) { }.invoke() }
        val restore = newPhone("hal", RecoveryMethod.PASSWORD, "password1")
        allowOnOtherPhone()
        assertEquals(true, runBlocking { restore.await() }.restored)
        assertEquals("from the old phone", AppAccessor.database.getStringKv("my_about"))
    }

    @Test fun afterARecoveryKeyLoginTheNagAsksForANewPassword() {
        val key = signedIn("ivy")
        val login = newPhone("ivy", RecoveryMethod.RECOVERY, key)
        allowOnOtherPhone()
        runBlocking { login.await() }
        // The app starts only after that login, so its first screen shows the nag.
        start()
        ui.tap("Set password")
        ui.type("Password", "a new secret")
        ui.tap("Save")
        toast("Password saved")
        assertEquals(null, AppAccessor.database.getStringKv("must_set_pw"))
        // The old password no longer opens the account; the new one does.
        val old = runCatching { runBlocking { newPhone("ivy", RecoveryMethod.PASSWORD, "password1").await() } }.exceptionOrNull()
        // The old password is refused by newPhone itself, before any phone is asked.
        assertEquals("Wrong username or secret", old?.message)
        val renewed = newPhone("ivy", RecoveryMethod.PASSWORD, "a new secret")
        allowOnOtherPhone()
        assertEquals(false, runBlocking { renewed.await() }.restored)
    }

    @Test fun aWaitingSignInIsBlockedOrAllowedOnThisPhone() {
        signedIn("erin")
        start()
        val blocked = newPhone("erin", RecoveryMethod.PASSWORD, "password1")
        // reconnect makes this phone look for waiting sign-ins, which brings up the prompt.
        reconnect()
        ui.waitFor("A new phone asks")
        ui.tap("Block")
        val refused = runCatching { runBlocking { blocked.await() } }.exceptionOrNull()
        // Blocking reaches the waiting login as this error.
        assertEquals("The sign-in was blocked on your other phone", refused?.message)

        val allowed = newPhone("erin", RecoveryMethod.PASSWORD, "password1")
        reconnect()
        ui.waitFor("A new phone asks")
        ui.tap("Allow")
        // Allowing warns this phone that it will be erased, and the new phone's login ends with
        // nothing restored.
        toast("Allowed — this phone will now be signed out and erased")
        assertEquals(false, runBlocking { allowed.await() }.restored)
    }

    @Test fun aRecoveryInProgressIsStoppedWithThePassword() {
        val key = signedIn("fay")
        start()
        val recovery = newPhone("fay", RecoveryMethod.RECOVERY, key)
        reconnect()
        // A recovery-key login shows as a recovery to stop, not as a sign-in to allow.
        ui.waitFor("Someone asked to recover your account")
        ui.tap("Stop recovery")
        ui.type("Your password", "wrong one")
        ui.tap("Save")
        // A wrong password keeps the dialog open for another try.
        ui.waitFor("The current password is wrong")
        ui.type("Your password", "password1")
        ui.tap("Save")
        toast("Recovery stopped")
        // Stopping clears the recovery on both sides: progress here is 0, the waiting login fails
        // as blocked, and the server's recoveryUsableAt reads 0; optLong also gives 0 when that
        // field is absent.
        assertEquals(0L, AppAccessor.messenger.recoveryProgress.value)
        val refused = runCatching { runBlocking { recovery.await() } }.exceptionOrNull()
        assertEquals("The sign-in was blocked on your other phone", refused?.message)
        assertEquals(0L, runBlocking { ApiService.execute(ApiService.newAuthRequest("/v1/login-secret").get().build()) }.optLong("recoveryUsableAt"))
    }

    /** Security's screen, from the start, on this phone signed in to [name] with its login set up; returns the recovery key made then. */
    private fun security(name: String) = signedIn(name).also {
        start()
        ui.tap("Settings")
        ui.tap("Security")
    }

    /** A new phone's login to [name] by [method] with a [secret] it no longer takes. */
    private fun refused(name: String, method: RecoveryMethod, secret: String) =
        assertEquals("Wrong username or secret", runCatching { runBlocking { newPhone(name, method, secret).await() } }.exceptionOrNull()?.message)

    @Test fun aNewRecoveryKeyFromSecurityLogsInAndTheOldOneNoLonger() {
        val old = security("kim")
        // A new key needs the current password; a wrong one is refused first.
        ui.tap("New recovery key")
        ui.type("Current password", "not my password")
        ui.tap("Save")
        ui.waitFor("The current password is wrong")
        ui.type("Current password", "password1")
        ui.tap("Save")
        ui.waitFor("Your recovery key")
        val key = shownRecoveryKey()
        ui.tap("Done")
        // Once the new key is made, the old key is refused and the new one logs in.
        refused("kim", RecoveryMethod.RECOVERY, old)
        val login = newPhone("kim", RecoveryMethod.RECOVERY, key)
        allowOnOtherPhone()
        assertEquals(false, runBlocking { login.await() }.restored)
    }

    @Test fun aNewSecurityPhraseFromSecurityLogsInAndTheOldOneNoLonger() {
        security("lou")
        ui.tap("New security phrase")
        // The phrase is the text right after the "Security phrase:" label.
        fun shown() = ui.nodes().map(ui::texts).let { it[it.indexOfFirst { t -> t.startsWith("Security phrase:") } + 1] }
        val first = shown()
        ui.tap("Another phrase")
        val phrase = shown()
        // Asking for another phrase must give a different one.
        assertTrue(phrase != first)
        ui.type("Current password", "password1")
        ui.tap("Save")
        ui.waitFor("Create backup file")
        // After saving, the old phrase is refused and the shown one logs in.
        refused("lou", RecoveryMethod.SUPPORT, "quiet river")
        val login = newPhone("lou", RecoveryMethod.SUPPORT, phrase)
        allowOnOtherPhone()
        assertEquals(false, runBlocking { login.await() }.restored)
    }

    @Test fun theFirstScreenAfterAnAllowedSignInSaysOnceWhyThisPhoneWasErased() {
        signedIn("jan")
        // This phone's token, put back once the other login is done.
        val thisPhone = ApiService.authToken
        val login = newPhone("jan", RecoveryMethod.PASSWORD, "password1")
        allowOnOtherPhone()
        runBlocking { login.await() }
        // This phone, still signed in with its own token, hears that the account moved and wipes itself, which ends the app:
        // the next start comes only after the wipe's last step.
        ApiService.authToken = thisPhone
        // Robolectric records the kill instead of ending the process, so the test waits for that
        // record.
        tools.until { ShadowProcess.wasKilled(android.os.Process.myPid()).takeIf { it } }
        // The app is created again by hand, as a fresh start would create it.
        App.instance.onCreate()
        start()
        ui.waitFor("Account moved")
        ui.tap("OK")
        assertEquals(false, ui.has("Account moved"))
        // OK dismisses the notice and clears "moved" under "ra1_notice", so the notice shows only
        // once.
        assertEquals(false, App.instance.getSharedPreferences("ra1_notice", 0).contains("moved"))
    }
}
