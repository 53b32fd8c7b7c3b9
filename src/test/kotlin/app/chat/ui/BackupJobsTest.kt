package app.chat.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.mutableStateOf
import app.api.ApiService
import app.api.FetchLoginRequestsTask
import app.tasks.CloudLoginRestore
import app.tasks.RecoveryMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONArray
import app.backup.AppAccessor
import app.tasks.NotificationHelper
import app.tasks.setupLogin
import java.util.concurrent.TimeUnit
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui
import tools.navControllerOf

/** The backup jobs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BackupJobsTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()
    private var activity: ActivityController<MainActivity>? = null
    private lateinit var ui: Ui

    @Before fun signedIn() {
        App.instance.db.putStringKv("server_url", server.url)
        runBlocking { AppAccessor.messenger.registerAccount("kim", "kim") }
    }

    /** The app closes as it does on a phone, leaving no work queued for the next test's app. */
    @After fun stop() {
        Peers().apply { this += AppAccessor.messenger }.stop(activity)
        ApiService.authToken = null
        server.stop()
    }

    private fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { this.activity = it }.setup().get()
        ui = Ui { topWindow(activity) }
        ui.pump()
    }

    /** The security screen, as home's menu opens it (home is not in the build yet: the app's own navigation is used). */
    private fun openSecurity() {
        navControllerOf(activity!!.get()).navigate("security")
        ui.waitFor("Create backup file")
    }


    /** The file picker answers with [uri]. */
    private fun pick(uri: Uri) {
        val shadow = shadowOf(activity!!.get())
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        ui.pump()
    }

    /** Taps the button that reads [text] and nothing more (the dialog's title starts the same). */
    private fun press(text: String) {
        var n: SemanticsNode? = ui.nodes().last { ui.texts(it) == text }
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Runs the app till [done], without waiting for the screen to settle: a progress bar shows meanwhile. */
    private fun idleUntil(done: () -> Boolean) {
        runCatching { tools.until({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30) }) { done().takeIf { it } } }
    }

    /** Restore, with the right password typed: the app restarts into the backup (frames come at the frame rate meanwhile). */
    private fun restore() {
        ShadowChoreographer.setPaused(true)
        try {
            press("Restore")
            idleUntil { ShadowProcess.wasKilled(android.os.Process.myPid()) }
        } finally { ShadowChoreographer.setPaused(false) }
    }

    @Test fun aBackupFileIsMadeSharedAndRestoredWithItsPassword() {
        AppAccessor.database.putStringKv("my_about", "kept in the backup")
        start()
        openSecurity()
        ui.type("Backup password", "horse battery")
        ui.tap("Create backup file")
        ui.waitFor("Share backup")
        ui.tap("Share backup")
        val chooser = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        val backup = File(App.instance.cacheDir, "backup").listFiles()!!.single { it.name.startsWith("RA1-backup-") }

        AppAccessor.database.putStringKv("my_about", "written later")
        ui.tap("Restore from file")
        pick(Uri.fromFile(backup))
        ui.waitFor("Enter the backup password")
        ui.type("Password", "horse battery staple")
        press("Restore")
        idleUntil { ui.has("Wrong password (or the file is damaged)") }
        // The right password brings the backup back, and the app restarts into it.
        ui.type("Password", "horse battery")
        restore()
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
        val launch = App.instance.packageManager.getLaunchIntentForPackage(App.instance.packageName)!!.component
        assertTrue(generateSequence { shadowOf(App.instance).nextStartedActivity }.any { it.component == launch })
        // The new process opens the restored database afresh.
        activity!!.pause().stop().destroy()
        AppAccessor.database.close()
        assertEquals("kept in the backup", AppAccessor.database.getStringKv("my_about"))
        start()
        openSecurity()
    }

    /** A new phone restores a backup file from the first screen, before any sign-up. */
    @Test fun aBackupFileIsRestoredFromTheFirstScreen() {
        AppAccessor.database.putStringKv("my_about", "kept in the backup")
        val backup = app.tasks.CloudBackup.createBackup(App.instance, "horse battery")
        // This phone becomes a fresh install: no account, no credentials.
        AppAccessor.messenger.api.stop()
        App.instance.db.writableDatabase.execSQL("DELETE FROM kv WHERE k <> ?", arrayOf("server_url"))
        ApiService.authToken = null
        start()
        ui.tap("Restore from backup")
        pick(Uri.fromFile(backup))
        ui.type("Password", "horse battery")
        restore()
        // The new process opens the restored database afresh: the account is back.
        activity!!.pause().stop().destroy()
        AppAccessor.database.close()
        assertEquals("kept in the backup", AppAccessor.database.getStringKv("my_about"))
        start()
        ui.waitFor("Chats")
    }

    /** Back up now, from the security screen: refused with the code's own message until a login is set, then sent. */
    @Test fun backUpNowSendsTheCloudBackupOnceALoginIsSet() {
        start()
        openSecurity()
        ui.tap("Back up now")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Set a login password first", ShadowToast.getTextOfLatestToast())
        runBlocking { setupLogin("password1", "quiet river") }
        AppAccessor.database.putStringKv("my_about", "sent now")
        val before = AppAccessor.database.getStringKv("cloud_at")
        ui.tap("Back up now")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Backed up" }
        assertEquals("Backed up", ShadowToast.getTextOfLatestToast())
        ui.waitFor("Last backup")
        assertTrue(AppAccessor.database.getStringKv("cloud_at") != before)
        val account = runBlocking { withContext(Dispatchers.IO) { ApiService.execute(ApiService.newAuthRequest("/v1/login-secret").build()) } }
        assertEquals(AppAccessor.database.getStringKv("cloud_size")!!.toLong(), account.getLong("backupSize"))
    }

    /** The daily cloud backup, as the app's periodic pass asks for it: only once a day has gone by, and not when turned off. */
    @Test fun theDailyCloudBackupGoesUpOnlyWhenADayHasPassed() {
        runBlocking { setupLogin("password1", "quiet river") }
        val db = AppAccessor.database
        fun due(hoursAgo: Long): Boolean {
            val last = (System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hoursAgo)).toString()
            db.putStringKv("cloud_at", last)
            runBlocking { NotificationHelper.primary.runCloudBackupIfDue(App.instance) }
            return db.getStringKv("cloud_at") != last
        }
        assertEquals(false, due(23))
        assertEquals(true, due(25))
        assertTrue(System.currentTimeMillis() - db.getStringKv("cloud_at")!!.toLong() < 60_000)
        db.putStringKv("cloud_off", "1")
        assertEquals(false, due(25))
    }

    @Test fun thisPhoneWipesItselfOnceTheAccountIsSignedInOnAnotherPhone() {
        runBlocking { setupLogin("password1", "quiet river") }
        val thisPhone = ApiService.authToken
        // The other phone signs in with the app's own login, and this phone allows it.
        val progress = SettingsPairLambda(mutableStateOf(""), mutableStateOf<Float?>(null), 0)
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val login = GlobalScope.async(Dispatchers.IO) { CloudLoginRestore("kim", progress, RecoveryMethod.PASSWORD, "password1", "", App.instance).restore() }
        var waiting = JSONArray()
        while (waiting.length() == 0) waiting = runBlocking { kotlinx.coroutines.delay(100); withContext(Dispatchers.IO, FetchLoginRequestsTask(2, null)) }
        runBlocking { ApiService.answerLogin(waiting.getJSONObject(0).getString("id"), true) }
        runBlocking { login.await() }

        // This phone, still signed in with its own token, hears from the server that the account moved, and wipes itself.
        ApiService.authToken = thisPhone
        idleUntil { AppAccessor.database.wiped }
        assertTrue(AppAccessor.database.wiped)
        assertTrue(App.instance.getSharedPreferences("ra1_notice", 0).getBoolean("moved", false))
    }

    /** A remote wipe is taken only under the admin key the app holds: one signed with any other key is refused. */
    @Test fun aWipeCommandSignedWithAnotherKeyIsRefused() {
        val forger = java.security.KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val body = org.json.JSONObject().put("cmd", "wipe").put("user", AppAccessor.messenger.getUsername())
            .put("nonce", "n1").put("ts", System.currentTimeMillis() / 1000).toString().toByteArray()
        val sig = java.security.Signature.getInstance("SHA256withECDSA").run { initSign(forger.private); update(body); sign() }
        val command = org.json.JSONObject().put("id", 1).put("body", app.backup.Base64Codec.encodeBase64(body))
            .put("sig", app.backup.Base64Codec.encodeBase64(sig))
        runBlocking { AppAccessor.messenger.handleAdminCommand(command) }
        assertEquals(false, AppAccessor.database.wiped)
        assertEquals(null, AppAccessor.database.getStringKv("admin_nonce_n1"))
    }
}
