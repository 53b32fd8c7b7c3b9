package app.chat.ui

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.os.PowerManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.api.ApiService
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.tasks.AccountManager
import app.tasks.FailureState
import app.tasks.IdleState
import app.tasks.ReleaseInfo
import app.tasks.UpdateManager
import com.evdezo.chat.UpdateService
import com.evdezo.chat.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import tools.Peers
import tools.topWindow
import tools.Ui

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = StandInServer(powBits = 4).startOnLoopback()

    private val accounts = Peers()

    private var activity: ActivityController<MainActivity>? = null

    @After fun stop() {
        activity?.pause()?.stop()?.destroy()
        accounts.stop()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /** Signs the peers up, then alice (whose token the app then holds), and opens the app at home. */
    private fun home(peers: () -> Unit): Ui {
        accounts.peers(server.url)
        peers()
        val activity = accounts.startAsAlice().also { this.activity = it }.get()
        return Ui { topWindow(activity) }.apply { waitFor("Chats") }
    }

    /** Taps the button whose text is [s] itself ("Change" beside "Change photo"). */
    private fun Ui.tapExactly(s: String) {
        var n: SemanticsNode? = nodes().first { texts(it) == s }
        while (n != null) { n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); pump(); return }; n = n.parent }
    }

    private fun me() = runBlocking { ApiService.execute(ApiService.newAuthRequest("/v1/me").get().build()) }

    private fun notifications(): List<Notification> =
        shadowOf(AppAccessor.messenger.context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test fun anUpdateDownloadResumesAndIsCheckedBeforeItInstalls() {
        val bytes = "0123456789abcdef".toByteArray()
        server.publishUpdate(JSONObject().put("versionCode", 60), bytes)
        val ui = home {}
        // The start's update check (UpdateCleanup) prunes the updates folder, a partial download among it, once the
        // server has answered (it refuses the stand-in's signature): the downloads below come after it.
        ui.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        // A release as a verified manifest would give it (the stand-in server cannot sign one with the maker's key).
        fun release(sha256: String) = ReleaseInfo(60, "6.0", "", sha256, bytes.size.toLong(), "release", false, emptyList())
        fun download(release: ReleaseInfo): FailureState {
            UpdateManager.cancelDownload()
            // The last download's failure may still stand until this one runs.
            val before = UpdateManager.state.value
            InstallHelper(release).startInstall(AppAccessor.app, IdleState, true)
            return ui.until { (UpdateManager.state.value as? FailureState)?.takeIf { it !== before } }
        }
        val updates = UpdateManager.getUpdatesDir(AppAccessor.app)
        try {
            // On mobile data (Robolectric's network) the download first waits for the user's word.
            val asking = InstallHelper(release("00".repeat(32))).apply { startInstall(AppAccessor.app, IdleState, false) }
            assertEquals(true to IdleState, asking.meteredBlocked.value to UpdateManager.state.value)
            // Bytes that are not the signed ones are refused and deleted; the download ran under UpdateService.
            val refused = download(release("00".repeat(32)))
            assertEquals("This file isn't the signed update, so it wasn't installed. Download it again." to true, refused.message to refused.mismatch)
            val started = generateSequence { shadowOf(AppAccessor.app).nextStartedService }.map { it.component?.className }.toList()
            assertEquals(true, UpdateService::class.java.name in started)
            assertEquals(emptyList<String>(), updates.list()!!.toList())
            // A partial download resumes where it stopped (the hash below is of the part on disk and the rest from
            // the server, so only a resumed file matches it), and only a file that hashes right is opened as an APK,
            // which these bytes are not.
            val part = "ABCDE".toByteArray()
            java.io.File(updates, "RA1-60.apk.part").writeBytes(part)
            val resumed = java.io.File(AppAccessor.app.filesDir, "resumed").apply { writeBytes(part + bytes.copyOfRange(5, bytes.size)) }
            val damaged = download(release(UpdateManager.sha256Hex(resumed)))
            assertEquals("The update file is damaged. Download it again.", damaged.message)
        } finally {
            UpdateManager.cancelDownload()
        }
    }

    @Test fun privacySettingsAreStoredSentAndChangeWhatOthersSeeAndCanDo() {
        lateinit var bob: AccountManager
        lateinit var carol: AccountManager
        val ui = home { bob = accounts.peer("bob"); carol = accounts.peer("carol") }
        runBlocking { AppAccessor.messenger.startChatWith("bob") }
        // The start's sync (the contacts' profiles, then the account's settings from the server) ends before the first
        // change, as a person's taps come after it: a late answer would undo them.
        ui.until { AppAccessor.database.getStringKv("priv_whomsg") }
        ui.tap("Settings")
        ui.tap("Privacy")
        // Hiding the name on forwards goes out in the profile: bob's copy of alice carries it.
        ui.tap("Name on forwarded messages")
        ui.until { bob.database.getContact("alice")?.hideFwdName?.takeIf { it } }
        // Link only: the server takes it, and a stranger's message no longer reaches alice; bob's does.
        ui.tap("Only people with my link")
        assertEquals("link", AppAccessor.database.getStringKv("priv_whomsg"))
        ui.until { me().optString("whoCanMessage").takeIf { it == "link" } }
        runBlocking { carol.startChatWith("alice") }
        carol.sendText("u:alice", "Hello stranger")
        ui.until { carol.database.recentMessages(10, "u:alice").firstOrNull()?.takeIf { carol.database.getOutbox().isEmpty() } }
        runBlocking { bob.startChatWith("alice") }
        bob.sendText("u:alice", "Hi from bob")
        ui.until { AppAccessor.database.recentMessages(10, "u:bob").firstOrNull { it.text == "Hi from bob" } }
        assertEquals(emptyList<Any>(), AppAccessor.database.recentMessages(10, "u:carol"))
        // Last seen off is sent too.
        ui.tap("Show last seen & online")
        ui.until { me().takeIf { !it.getBoolean("lastSeen") } }
        // Screens are kept out of screenshots only while the setting is on.
        val flags = { activity!!.get().window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_SECURE }
        activity!!.pause().resume()
        assertEquals(0, flags())
        ui.tap("Block screenshots")
        activity!!.pause().resume()
        assertEquals(android.view.WindowManager.LayoutParams.FLAG_SECURE, flags())
    }

    @Test fun notificationSettingsChangeTheNotificationsThatArrive() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        runBlocking { bob.startChatWith("alice") }
        ui.tap("Settings")
        ui.tap("Notifications")
        // Without the message text, the notification only says "New message".
        ui.tap("Show message text")
        bob.sendText("u:alice", "The secret plan")
        ui.until { AppAccessor.database.recentMessages(10, "u:bob").firstOrNull() }
        val shown = ui.until { notifications().firstOrNull() }
        assertEquals("New message", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(0, notifications().count { it.extras.toString().contains("secret plan") })
    }

    @Test fun theCallsSectionTurnsTheRingtoneForCallsOff() {
        val ui = home {}
        ui.tap("Settings")
        ui.tap("Notifications")
        ui.tap("Ringtone for calls")
        assertEquals("0", AppAccessor.database.getStringKv("notif_ring"))
    }

    @Test fun phoneSettingsOpenTheAndroidNotificationSettingsOfTheApp() {
        val ui = home {}
        ui.tap("Settings")
        ui.tap("Notifications")
        ui.waitFor("Phone settings")
        ui.tap("Notification settings")
        val sent = shadowOf(activity!!.get()).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", sent.action)
        assertEquals(AppAccessor.app.packageName, sent.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test fun withGroupsOffOnlyAMentionNotifiesAndMuteAllSilencesEverythingUntilItIsTurnedOff() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        runBlocking { bob.startChatWith("alice") }
        // (Only alice with bob: a peer in this process would post its own notifications to the same manager.)
        val group = runBlocking { StickerChatHelper.createGroup("Trip", listOf("alice"), bob) }
        ui.until { AppAccessor.database.getChat(group) }
        ui.tap("Settings")
        ui.tap("Notifications")
        ui.tap("Group notifications")
        assertEquals("0", AppAccessor.database.getStringKv("notif_groups"))
        val manager = AppAccessor.messenger.context.getSystemService(NotificationManager::class.java)
        fun arrives(chat: String, text: String) {
            manager.cancelAll()
            bob.sendText(if (chat == "u:bob") "u:alice" else chat, text)
            ui.until { AppAccessor.database.recentMessages(10, chat).firstOrNull { it.text == text } }
            Thread.sleep(500)
        }
        fun texts() = notifications().map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() + ": " + it.extras.getCharSequence(Notification.EXTRA_TEXT) }
        arrives(group, "Lunch at noon")
        assertEquals(emptyList<String>(), texts())
        arrives(group, "@alice are you in?")
        ui.until { texts().takeIf { it == listOf("@ Trip \u00b7 Bob: @alice are you in?") } }
        // Mute all for an hour: not even bob's own chat notifies, until it is turned off again.
        ui.tap("Mute all")
        ui.tap("For 1 hour")
        val until = AppAccessor.database.getStringKv("notif_mute")!!.toLong() - System.currentTimeMillis()
        assertEquals(true, until in 3_500_000L..3_600_000L)
        arrives("u:bob", "Are you there?")
        arrives(group, "@alice hello?")
        assertEquals(emptyList<String>(), texts())
        ui.tap("Mute all")
        assertEquals("0", AppAccessor.database.getStringKv("notif_mute"))
        arrives("u:bob", "Now?")
        ui.until { texts().takeIf { it == listOf("Bob: Now?") } }
    }

    @Test fun theProfileIsSavedAndContactsSeeItAndATakenUsernameShowsTheServersMessage() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        runBlocking { AppAccessor.messenger.startChatWith("bob"); bob.startChatWith("alice") }
        ui.tap("Settings")
        ui.tap("Profile")
        ui.type("Display name", "Alice Liddell")
        ui.type("Bio", "Down the rabbit hole")
        ui.tap("Save")
        val seen = ui.until { bob.database.getContact("alice")?.takeIf { it.name == "Alice Liddell" } }
        assertEquals("Down the rabbit hole", seen.about)
        // The username: a taken one is refused with the server's word, a free one renames the account for bob too.
        ui.waitFor("New chat")
        ui.tap("Settings")
        ui.tap("Profile")
        ui.tapExactly("Change")
        ui.type("New username", "bob")
        ui.waitFor("@bob is taken")
        ui.type("New username", "alice")
        ui.waitFor("@alice is taken")
        ui.tapExactly("Change")
        ui.waitFor("That's already your username")
        ui.type("New username", "alicia")
        ui.waitFor("@alicia is available")
        ui.tapExactly("Change")
        ui.until { AppAccessor.messenger.getUsername().takeIf { it == "alicia" } }
        ui.until { bob.database.getChat("u:alicia") }
    }

    @Test fun theBatteryPromptAsksToRunInTheBackgroundAndGoesOnceAllowed() {
        val ui = home {}
        ui.tap("Settings")
        ui.tap("Profile")
        ui.tap("Allow background")
        val asked = shadowOf(activity!!.get()).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.action)
        assertEquals("package:com.evdezo.chat", asked.dataString)
        // Allowed in Android's settings: the next time the screen draws, the prompt is gone.
        shadowOf(activity!!.get().getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations("com.evdezo.chat", true)
        ui.type("Bio", "Back again")
        assertEquals(false, ui.has("Allow background"))
    }

    @Test fun afterAnUpdateASnackbarOffersTheReleaseNotesOnce() {
        // The version seen last time the app ran was 50; this one is 51.
        AppAccessor.database.putStringKv("last_seen_code", "50")
        val ui = home {}
        ui.waitFor("View notes")
        assertEquals("51", AppAccessor.database.getStringKv("last_seen_code"))
        ui.tap("View notes")
        ui.waitFor("No release notes yet.")
        ui.tap("Back")
        ui.waitFor("Chats")
        ui.pump(1000)
        assertEquals(false, ui.has("View notes"))
    }

    @Test fun theUpdateCheckAtStartPrunesOldDownloadsAndRefusesAnUpdateThatTheMakerDidNotSign() {
        // Left by earlier versions: downloads and the bookkeeping of versions up to this one (51).
        val updates = UpdateManager.getUpdatesDir(AppAccessor.app)
        val apks = listOf("RA1-50.apk", "RA1-60.apk", "RA1-60.apk.part").map { java.io.File(updates, it).apply { writeText("apk") } }
        for (key in listOf("update_snooze_40", "update_notified_51", "update_major_seen_60")) AppAccessor.database.putStringKv(key, "1")
        // The server offers version 60, but signs it with its own key.
        server.publishUpdate(JSONObject().put("versionCode", 60).put("versionName", "6.0").put("sha256", "00").put("size", 3))
        val ui = home {}
        ui.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        assertEquals("An update from the server isn't signed correctly, so RA1 ignored it.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(null, AppAccessor.database.getStringKv("update_manifest"))
        assertEquals(false, ui.has("UPDATE"))
        // No release is offered, so no download is kept; only the bookkeeping of later versions stays.
        assertEquals(listOf(false, false, false), apks.map { it.exists() })
        assertEquals(listOf(null, null, "1"), listOf("update_snooze_40", "update_notified_51", "update_major_seen_60").map { AppAccessor.database.getStringKv(it) })
        // Asked by hand, the check says why.
        ui.tap("Settings")
        ui.tap("Release notes")
        ui.tap("Check for updates")
        ui.waitFor("The update from the server isn't signed correctly, so RA1 won't use it.")
    }

    @Test fun theNameStyleIsPremiumAndOnAPaidAccountItIsSavedAndSentToContacts() {
        lateinit var bob: AccountManager
        val ui = home { bob = accounts.peer("bob") }
        runBlocking { AppAccessor.messenger.startChatWith("bob"); bob.startChatWith("alice") }
        ui.tap("Settings")
        ui.tap("Profile")
        ui.waitFor("Emoji status (Premium)")
        assertEquals(false, ui.has("Name tag"))
        // Paid on the server: the app learns it from /v1/me, and the style shows, saves and reaches bob.
        server.setPremium("alice", true)
        // The sync swallows a failed request, so it is asked again until the app has the flag; the screen then draws
        // the style on a later frame (a generous wait: in a full run the frames come slower).
        ui.until { AppAccessor.messenger.isPremium().takeIf { it } ?: null.also { runBlocking { AppAccessor.messenger.syncPremiumStatus() } } }
        ui.waitFor("Name tag")
        ui.type("Name tag", "Queen")
        ui.tap("Save")
        ui.until { bob.database.getContact("alice")?.takeIf { it.title == "Queen" } }
        assertEquals(true, bob.database.getContact("alice")?.premium)
    }

    @Test fun theThemeAndTheGlassLookApplyAtOnceAndAreKept() {
        // From the app's first start, through the sign-up.
        accounts.peers(server.url)
        accounts += AppAccessor.messenger
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { this.activity = it }.get()
        val ui = Ui { activity.window.decorView }
        ui.type("Username", "alice")
        ui.tap("Sign up")
        ui.waitFor("Chats")
        ui.tap("Settings")
        ui.tap("Profile")
        ui.tap("Purple")
        // The profile stays open.
        assertEquals("profile", tools.navControllerOf(activity).currentDestination?.route)
        assertEquals("Purple", AppTheme.selectPreset().name)
        assertEquals("2", AppAccessor.database.getStringKv("theme"))
        ui.tap("Glass look")
        assertEquals(true, AppTheme.isEnabled())
        assertEquals("1", AppAccessor.database.getStringKv("glass"))
        ui.tap("Glass look")
        assertEquals("0", AppAccessor.database.getStringKv("glass"))
    }

    @Test fun releaseNotesAskTheServerForAnUpdateAndItHasNone() {
        val ui = home {}
        ui.tap("Settings")
        ui.tap("Release notes")
        ui.waitFor("No release notes yet.")
        ui.tap("Check for updates")
        ui.waitFor("You're on the latest version.")
        ui.tap("OK")
        ui.waitFor("Check for updates")
    }

    @Test fun aPickedLanguageShowsItsTranslatedStringsAndIsKept() {
        val ui = home {}
        // The table that the on-device translator builds for Urdu, as it leaves it on disk.
        LanguageManager.getLanguageFile("ur").apply { parentFile!!.mkdirs() }
            .writeText(JSONObject().put("Profile saved & shared with your contacts", "\u067e\u0631\u0648\u0641\u0627\u0626\u0644").toString())
        ui.tap("Settings")
        ui.tap("Language")
        ui.tap("Urdu")
        ui.tap("Download")
        ui.until { LanguageManager.prefs().getString("lang", null)?.takeIf { it == "ur" } }
        ui.tap("Back")
        ui.tap("Settings")
        ui.tap("Profile")
        ui.tap("Save")
        ui.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        assertEquals("\u067e\u0631\u0648\u0641\u0627\u0626\u0644", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // A language with no saved table: the on-device translator (the stand-in's word lists) builds it first.
        ui.tap("Settings")
        ui.tap("Language")
        ui.tap("Hindi")
        ui.tap("Download")
        ui.until { LanguageManager.currentLanguage.value.takeIf { it == "hi" } }
        assertEquals("प्रोफ़ाइल सहेजी & साझा साथ आपके संपर्कों", LanguageManager.translate("Profile saved & shared with your contacts"))
        // One whose model cannot be had: the code's message, and the language stays.
        ui.tap("Marathi")
        ui.tap("Download")
        ui.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Couldn't download the language") } }
        assertEquals("hi", LanguageManager.currentLanguage.value)
        LanguageManager.setLanguage("en")
    }
}
