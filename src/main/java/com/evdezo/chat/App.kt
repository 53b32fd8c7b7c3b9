package com.evdezo.chat

import app.backup.AppAccessor
import app.backup.ScreenOffListener
import app.backup.ServiceStarter
import app.backup.ServiceWatchdog
import app.backup.SessionConfigurator
import app.call.GroupCallManager
import app.call.CallManager
import app.call.ui.CallUiDispatcher
import app.chat.model.ChatDatabase
import app.chat.ui.AppTheme
import app.chat.ui.LanguageManager
import app.chat.ui.FunctionDispatcher
import app.crypto.DatabaseKeyHelper
import app.crypto.SignalSessionManager
import app.lock.PinLock
import app.tasks.AccountManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import net.zetetic.database.sqlcipher.SQLiteDatabase
import org.signal.libsignal.protocol.logging.SignalProtocolLoggerProvider
import java.io.File

class App : Application() {
    companion object {
        lateinit var instance: App
        /** The account, as the emoji picker and sheet reach it. */
        val chatRepository get() = instance.messenger
        fun accountManager() = instance.messenger
        /** The database, whose version the emoji picker follows. */
        val callBridge get() = instance.db
        /** The account's sticker packs (ChatDialogContent's pack title and count). */
        val stickerRepository get() = app.backup.StickerRepository(instance.messenger)
    }

    lateinit var pushSync: CallManager
    lateinit var syncScheduler: GroupCallManager
    lateinit var db: ChatDatabase
    lateinit var messenger: AccountManager
    lateinit var callSession: PinLock

    override fun onCreate() {
        super.onCreate()
        // instance is set first so that anything below that reads App.instance finds it.
        instance = this
        // The ":spool" process must not run the app initialisation below.
        val proc: String = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            android.app.Application.getProcessName()
        } else {
            runCatching {
                // Before API 28 the name comes from /proc/self/cmdline, which is NUL-padded. If
                // that read fails the name is empty and full init runs.
                java.io.File("/proc/self/cmdline").readText().trim('\u0000', ' ')
            }.getOrDefault("")
        }
        if (proc.contains(":spool")) return
        // Install the app's logger for libsignal.
        SignalProtocolLoggerProvider.setProvider(CallUiDispatcher(26))
        // The native SQLCipher library must be loaded before any SQLiteDatabase call below.
        System.loadLibrary("sqlcipher")
        // If the database file is still plaintext SQLite, encrypt it in place with this
        // install's database key, keeping its user_version. On failure the plaintext is kept.
        val dbFile = getDatabasePath("evdezo.db")
        if (DatabaseKeyHelper.isSqliteFile(dbFile)) {
            val temp = File(dbFile.parentFile, "evdezo.enc.tmp")
            // Removes a temp file left by an interrupted earlier run so the export starts from
            // nothing.
            temp.delete()
            var openDb: SQLiteDatabase? = null
            try {
                val passphrase = DatabaseKeyHelper.getDatabasePassphrase(this)
                // 0x10000000 = CREATE_IF_NECESSARY
                val plain = SQLiteDatabase.openDatabase(dbFile.path, "", null, 0x10000000, null, null).also { openDb = it }
                // user_version is read before the export because sqlcipher_export does not copy
                // it; it is set again after the export.
                val userVersion = plain.rawQuery("PRAGMA user_version", null).use { it.moveToFirst(); it.getInt(0) }
                // Folds the WAL into the main file before the -wal and -shm files are deleted
                // below.
                plain.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null).use { it.moveToFirst() }
                plain.execSQL("ATTACH DATABASE '${temp.path}' AS encrypted KEY '$passphrase'")
                plain.rawQuery("SELECT sqlcipher_export('encrypted')", null).use { it.moveToFirst() }
                plain.execSQL("PRAGMA encrypted.user_version = $userVersion")
                plain.execSQL("DETACH DATABASE encrypted")
                plain.close()
                // The plaintext side files go, so no stale -wal or -shm is paired with the
                // encrypted file renamed over the plaintext file.
                listOf("-wal", "-shm", "-journal").forEach { File(dbFile.path + it).delete() }
                if (!temp.renameTo(dbFile)) throw IllegalStateException("rename failed")
            } catch (e: Exception) {
                Log.e("EVDEZO", "db encryption migration failed, keeping plaintext", e)
                openDb?.let { if (it.isOpen) it.close() }
                temp.delete()
            }
        }
        // Opened only after the migration, so it sees the file in its final form.
        db = ChatDatabase(this)
        // Apply the persisted theme settings before the first frame.
        AppTheme.defaultTabState.intValue =
            db.getStringKv("theme")?.toIntOrNull() ?: 0
        AppTheme.themeEnabled.value = db.getStringKv("glass") == "1"
        SessionConfigurator.configure(AppAccessor.app, AppTheme.currentColors())
        // Initialize translation manager — load persisted languages
        LanguageManager.context = applicationContext
        // The message language falls back to the UI language, then to "en".
        LanguageManager.messageLanguage.value =
            LanguageManager.prefs().getString("msg_lang", null)
                ?: LanguageManager.prefs().getString("lang", "en")
                ?: "en"
        LanguageManager.autoTranslate.value = LanguageManager.prefs().getBoolean("auto", false)
        val lang = LanguageManager.prefs().getString("lang", "en") ?: "en"
        // English needs no translation table.
        if (lang != "en") {
            LanguageManager.translations.value = LanguageManager.loadTranslations(lang)
            LanguageManager.currentLanguage.value = lang
        }
        // These take db, so they are built only after it is open.
        messenger = AccountManager(this, db, SignalSessionManager(db))
        pushSync = CallManager(this)
        syncScheduler = GroupCallManager(this)
        callSession = PinLock(db)
        // On a cold start the app begins locked whenever a PIN is enabled.
        callSession.lockState.value = callSession.isLocked
        // SCREEN_OFF is only delivered to receivers registered at runtime.
        registerReceiver(
            ScreenOffListener(callSession, 5),
            IntentFilter(Intent.ACTION_SCREEN_OFF)
        )
        callSession.lockedOutSignal = FunctionDispatcher(this, 13)::invoke
        // Failures here and in the snapshot are swallowed so startup always continues.
        try { // Drop any backup blob that is not in the "v2:" format.
            val fb = AppAccessor.database.getStringKv("fallback_bak")
            if (fb != null && !fb.startsWith("v2:")) {
                AppAccessor.database.deleteKv("fallback_bak")
            }
        } catch (_: Throwable) {
        }
        try { db.createWipeProofSnapshot() } catch (_: Throwable) {}
        val nm = getSystemService(NotificationManager::class.java)
        // Recreating an existing channel ID keeps its original sound and importance, so changing
        // those needs a new ID.
        nm.createNotificationChannel(NotificationChannel("messages", "Messages", NotificationManager.IMPORTANCE_HIGH))
        // Calls: high importance with the ringtone and vibration.
        nm.createNotificationChannel(
            NotificationChannel("calls_v1", "Calls", NotificationManager.IMPORTANCE_HIGH).apply {
                setSound(
                    android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_RINGTONE),
                    android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )
                enableVibration(true)
            }
        )
        // Ongoing-call channel: silent, no vibration, no badge.
        nm.createNotificationChannel(
            NotificationChannel("ongoing_call", "Ongoing call", NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = "The call you're on: return to it, mute or hang up"
                setSound(null, null)
                enableVibration(false)
                setShowBadge(false)
            }
        )
        // Channel for the background service notification (minimum importance).
        nm.createNotificationChannel(
            NotificationChannel("service", "Background connection", NotificationManager.IMPORTANCE_MIN).apply {
                description = "Keeps RA1 connected to your server so messages arrive instantly"
            }
        )
        val auth = messenger
        // The background service and watchdog start only for a signed-in session.
        if (auth.hasUsername()) { auth.startSession(); ServiceStarter.start(this); ServiceWatchdog.schedule(this) } // start chat bg service
    }

}
