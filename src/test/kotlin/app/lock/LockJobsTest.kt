package app.lock

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import app.api.ApiService
import app.backup.AppAccessor
import app.backup.BackupUtils
import app.tasks.SftpConfig
import app.chat.ui.ChatClientNames
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import com.evdezo.chat.PanicUploadService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.server.SftpTarget
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui

/** The app lock's jobs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LockJobsTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private var activity: ActivityController<MainActivity>? = null
    private lateinit var ui: Ui

    @Before fun pointedAtTheServer() = App.instance.db.putStringKv("server_url", server.url)

    /** The app closes as it does on a phone, leaving no work queued for the next test's app. */
    @After fun stop() {
        Peers().apply { this += AppAccessor.messenger }.stop(activity)
        // The token lives beside the app, as on a phone: the next test's app starts with none.
        ApiService.authToken = null
        server.stop()
    }

    /** The app's first start: ivy signs up. */
    private fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { this.activity = it }.setup().get()
        ui = Ui { topWindow(activity) }
        ui.type("Username", "ivy")
        ui.tap("Sign up")
        ui.waitFor("Chats")
    }

    /** The app lock's settings, through Settings and Profile. */
    private fun openLockSettings() {
        ui.tap("Settings")
        ui.tap("Profile")
        ui.tap("App lock")
        ui.waitFor("Choose how RA1 unlocks")
    }

    /** The NavController that [o] holds (it watches the activity's lifecycle), through at most [depth] steps. */

    private fun enter(pin: String) {
        pin.forEach { ui.tap(it.toString()) }
        ui.tap("OK")
    }

    /** Taps the button that reads [text] and nothing more (the question above it starts the same). */
    private fun tapExactly(text: String) {
        var node: SemanticsNode? = ui.nodes().first { ui.texts(it) == text }
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ui.pump()
    }

    /** The app goes to the background for [seconds] and comes back. */
    private fun away(seconds: Long) {
        activity!!.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        activity!!.restart().resume()
        ui.pump()
    }

    @Test fun aPinLocksTheAppAndFiveWrongOnesLockTheUserOut() {
        start()
        openLockSettings()
        ui.tap("PIN")
        ui.waitFor("New PIN")
        enter("1234")
        ui.waitFor("Repeat PIN")
        enter("1235")
        ui.waitFor("PINs didn't match, try again")
        enter("1234")
        enter("1234")
        ui.waitFor("Lock now")
        assertEquals("pin", AppAccessor.database.getStringKv("lock_method"))

        // It locks as soon as the app leaves the screen ("Immediately" is the default).
        away(1)
        ui.waitFor("Enter PIN")
        assertFalse(ui.has("Choose how RA1 unlocks"))
        repeat(4) { enter("9999"); ui.waitFor("Wrong PIN") }
        enter("9999")
        ui.waitFor("Too many attempts. Try again in 30s")
        enter("1234")
        assertTrue(ui.has("Enter PIN"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        enter("1234")
        ui.waitFor("Choose how RA1 unlocks")
    }

    @Test fun theLockWaitsForTheAutoLockTimeoutAndTurnsOnWhenTheScreenGoesOff() {
        start()
        openLockSettings()
        ui.tap("PIN")
        enter("2468")
        enter("2468")
        ui.tap("After 1 minute")
        assertEquals("60", AppAccessor.database.getStringKv("lock_timeout"))
        away(30)
        assertTrue(ui.has("Choose how RA1 unlocks"))
        away(61)
        ui.waitFor("Enter PIN")
        enter("2468")
        ui.waitFor("Choose how RA1 unlocks")

        ui.tap("Immediately")
        App.instance.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        ui.waitFor("Enter PIN")
        enter("2468")
        // Off asks first, then no lock is left.
        ui.tap("No lock")
        ui.waitFor("Turn off app lock?")
        tapExactly("Turn off")
        assertEquals(null, AppAccessor.database.getStringKv("lock_method"))
        away(1)
        assertTrue(ui.has("Choose how RA1 unlocks"))
    }

    /** The goodbye screen counts down (on the wall clock) and ends the app. */
    private fun goodbyeEnds() {
        ui.waitFor("0")
        repeat(100) { if (!activity!!.get().isFinishing) ui.pump() }
        assertTrue(activity!!.get().isFinishing)
    }

    @Test fun thePanicPinAtTheLockScreenWipesThePhoneAndLeavesTheGoodbyeCaption() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        try {
            start()
            openLockSettings()
            ui.tap("PIN")
            enter("1234")
            enter("1234")
            ui.tap("Set panic PIN")
            ui.waitFor("Panic PIN")
            enter("1234")
            assertEquals("Panic PIN must be different from your unlock PIN", ShadowToast.getTextOfLatestToast())
            enter("7777")
            assertEquals("Panic PIN set", ShadowToast.getTextOfLatestToast())
            // The fallback backup's target is offered next; this panic PIN goes without one.
            ui.tap("Cancel")
            ui.type("Text under the picture (optional)", "See you")
            away(1)
            ui.waitFor("Enter PIN")
            enter("7777")
            ui.until { AppAccessor.database.wiped.takeIf { it } }
            assertEquals("See you", ChatClientNames.message)
            // The goodbye screen shows the caption, counts down and ends the app.
            ui.waitFor("See you")
            goodbyeEnds()
            // On a phone the wipe ends the process: there is no app left to close.
            activity = null
        } finally {
            // The panic path leaves a handler that ends the process on any crash: this JVM runs on.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test fun thePanicPinsFallbackBackupIsTestedOnTheSftpTargetSealedAndSentAtThePanic() {
        val target = SftpTarget("backup", "s3cret").start()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        try {
            start()
            openLockSettings()
            ui.tap("PIN")
            enter("1234")
            enter("1234")
            ui.tap("Set panic PIN")
            enter("7777")
            ui.waitFor("Test connection")
            ui.type("Server IP / host", "127.0.0.1")
            ui.type("SSH port", target.port.toString())
            ui.type("Username", "backup")
            ui.type("SSH password", "wrong")
            ui.type("Folder on server", "phone/ra1")
            ui.type("Backup password", "correct horse")
            ui.type("Repeat backup password", "correct horse")
            ui.tap("Test connection")
            ui.waitFor("Couldn't connect: Auth fail")
            ui.type("SSH password", "s3cret")
            ui.tap("Test connection")
            ui.waitFor("SHA256:")
            // The probe went up and was removed; the folder it needed stays.
            assertEquals(listOf<String>(), target.root.resolve("phone/ra1").toFile().list()!!.toList())
            ui.tap("Trust & save")
            toast("Fallback backup is on")
            assertTrue(AppAccessor.database.getStringKv("fallback_bak")!!.startsWith("v2:"))
            ui.waitFor("Choose how RA1 unlocks")

            away(1)
            ui.waitFor("Enter PIN")
            enter("7777")
            ui.until { AppAccessor.database.wiped.takeIf { it } }
            goodbyeEnds()
            activity = null
            // The backup made under the target's backup password waits, out of the wipe's reach, for its upload.
            val upload = generateSequence { shadowOf(App.instance).nextStartedService }
                .first { it.component?.className == "com.evdezo.chat.PanicUploadService" }
            val cfg = JSONObject(upload.getStringExtra("cfg")!!)
            assertEquals(target.port, cfg.getInt("port"))
            assertTrue(cfg.getString("hk").startsWith("SHA256:"))
            val spooled = File(upload.getStringExtra("file")!!)
            val size = spooled.length()
            assertTrue(size > 0)
            // The upload service, in a process of its own, puts it on the target and removes it here.
            val service = Robolectric.buildService(PanicUploadService::class.java, upload).create()
            service.startCommand(0, 1)
            tools.until { spooled.takeIf { !it.exists() } }
            assertEquals(listOf(spooled.name), target.root.resolve("phone/ra1").toFile().list()!!.toList())
            assertEquals(size, target.root.resolve("phone/ra1/" + spooled.name).toFile().length())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            target.stop()
        }
    }

    /** The file picker, an activity of its own in front of the app, answers with [file]. */
    private fun pick(file: File) {
        val shadow = shadowOf(activity!!.get())
        val request = ui.until { shadow.nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_OPEN_DOCUMENT } }.intent
        activity!!.pause().stop().restart()
        shadow.receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        activity!!.resume()
        ui.pump()
    }

    /** A finger held on the text [text] for [ms] or so (0: a quick tap). */
    private fun holdOn(text: String, ms: Long = 1000) {
        val at = ui.nodes().first { ui.texts(it) == text }.boundsInWindow.center
        val view = topWindow(activity!!.get())
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
            .apply { source = InputDevice.SOURCE_TOUCHSCREEN }.also { view.dispatchTouchEvent(it) }
        touch(MotionEvent.ACTION_DOWN)
        // Compose times the long press on the wall clock.
        repeat((ms / 100).toInt()) { ui.pump(100); Thread.sleep(100) }
        touch(MotionEvent.ACTION_UP)
        ui.pump()
    }

    private fun toast(text: String) {
        ui.until { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }
    }

    @Test fun theSecretFilePickedTwiceUnlocksAndNoOtherFileDoes() {
        val key = File(App.instance.filesDir, "holiday.jpg").apply { writeText("sand and sea") }
        val other = File(App.instance.filesDir, "other.jpg").apply { writeText("snow") }
        start()
        openLockSettings()
        // Over a PIN that locks at once: the trip to the picker does not lock the app, and the pick is taken.
        ui.tap("PIN")
        enter("1234")
        enter("1234")
        ui.tap("Secret file")
        pick(key)
        ui.waitFor("Choose how RA1 unlocks")
        toast("Now pick the same file again to confirm")
        // The picker comes back by itself for the confirming pick.
        pick(other)
        toast("That wasn't the same file \u2014 start again")
        ui.tap("Secret file")
        pick(key)
        toast("Now pick the same file again to confirm")
        pick(key)
        toast("Secret file lock is on")
        assertEquals("file", AppAccessor.database.getStringKv("lock_method"))

        away(1)
        ui.waitFor("Enter PIN")
        holdOn("RA1")
        pick(other)
        assertTrue(ui.has("Enter PIN"))
        holdOn("RA1")
        pick(key)
        ui.waitFor("Choose how RA1 unlocks")
    }

    /** Says [heard] (the phone's speech recogniser hears it) while a finger is held on the text [text]. */
    private fun say(text: String, heard: String) {
        val view = topWindow(activity!!.get())
        val at = ui.nodes().first { ui.texts(it) == text }.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
            .apply { source = InputDevice.SOURCE_TOUCHSCREEN }.also { view.dispatchTouchEvent(it) }
        touch(MotionEvent.ACTION_DOWN)
        // The lock's 0 key listens once held 450 ms, on the wall clock.
        repeat(6) { ui.pump(100); Thread.sleep(100) }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(heard)) })
        touch(MotionEvent.ACTION_UP)
        ui.pump()
    }

    @Test fun aSecretVoicePhraseSaidThreeTimesUnlocksTheAppAndAnotherPhraseDoesNot() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        start()
        openLockSettings()
        ui.tap("Secret voice")
        ui.waitFor("Hold to speak")
        say("Hold to speak", "hello")
        ui.waitFor("Use at least 2 words")
        say("Hold to speak", "open sesame")
        ui.waitFor("1 of 3")
        say("Hold to speak", "pizza tonight")
        ui.waitFor("That sounded different")
        say("Hold to speak", "open sesame please")
        ui.waitFor("2 of 3")
        say("Hold to speak", "open sesame")
        // The phrase is sealed and stored, and its test opens.
        ui.waitFor("Test phrase")
        assertEquals("voice", AppAccessor.database.getStringKv("lock_method"))
        say("Hold to speak", "pizza tonight")
        ui.waitFor("That's not your phrase")
        say("Hold to speak", "open sesame")
        ui.waitFor("That's your phrase")
        ui.tap("Done")

        away(1)
        ui.waitFor("Enter PIN")
        say("0", "pizza tonight")
        ui.pump(1000)
        assertTrue(ui.has("Enter PIN"))
        say("0", "open sesame")
        ui.waitFor("Choose how RA1 unlocks")
    }

    @Test fun atAVoiceLockATapOnZeroTypesItSoAPanicPinWithAZeroWipes() {
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        try {
            start()
            openLockSettings()
            ui.tap("Secret voice")
            say("Hold to speak", "open sesame")
            ui.waitFor("1 of 3")
            say("Hold to speak", "open sesame")
            ui.waitFor("2 of 3")
            say("Hold to speak", "open sesame")
            ui.waitFor("Test phrase")
            ui.tap("Done")
            ui.tap("Set panic PIN")
            enter("2580")
            ui.tap("Cancel")
            away(1)
            ui.waitFor("Enter PIN")
            "258".forEach { ui.tap(it.toString()) }
            holdOn("0", 0)
            ui.tap("OK")
            ui.until { AppAccessor.database.wiped.takeIf { it } }
            goodbyeEnds()
            activity = null
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** The backup goes only to the server whose key was trusted at the test: another key is refused before the password. */
    @Test fun theUploadGoesOnlyToTheServerKeyThatWasTrusted() {
        val target = SftpTarget("backup", "s3cret").start()
        try {
            val file = File(App.instance.filesDir, "RA1-backup-1.bin").apply { writeText("backup") }
            val cfg = SftpConfig("127.0.0.1", target.port, "backup", "s3cret", "in", "bp", "SHA256:anotherServer")
            val refused = runCatching { BackupUtils.connectAndRun(cfg) { BackupUtils.upload(it, cfg, file) } }.exceptionOrNull()
            assertTrue(refused!!.message!!.startsWith("HostKey has been changed"))
            assertFalse(target.root.resolve("in").toFile().exists())
            val seen = BackupUtils.connectAndRun(cfg.copy(hostKey = "")) { }.second
            BackupUtils.connectAndRun(cfg.copy(hostKey = seen)) { BackupUtils.upload(it, cfg, file) }
            assertEquals("backup", target.root.resolve("in/RA1-backup-1.bin").toFile().readText())
        } finally {
            target.stop()
        }
    }

    @Test fun whatWasTypedBeforeTheLockIsThereAfterTheUnlock() {
        start()
        openLockSettings()
        ui.tap("PIN")
        enter("1234")
        enter("1234")
        ui.tap("Back")
        ui.type("Bio", "Half written")
        away(1)
        ui.waitFor("Enter PIN")
        enter("1234")
        ui.waitFor("Half written")
    }

    /** The phone's fingerprint or face prompt comes up, and the user cancels it. */
    private fun cancelPrompt() {
        ui.until { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        ui.pump()
    }

    /** The prompt comes up, and the user's fingerprint is taken. */
    private fun passPrompt() {
        ui.until { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ui.pump()
    }

    @Test fun aCancelledFingerprintPromptIsAskedAgainInTheSettingsAndAtTheLock() {
        start()
        openLockSettings()
        ui.tap("Fingerprint / face")
        cancelPrompt()
        // The rows show the stored method again, so a second tap asks again.
        ui.tap("Fingerprint / face")
        passPrompt()
        assertEquals("bio", AppAccessor.database.getStringKv("lock_method"))

        away(1)
        cancelPrompt()
        ui.tap("Use fingerprint")
        passPrompt()
        ui.waitFor("Choose how RA1 unlocks")
    }
}
