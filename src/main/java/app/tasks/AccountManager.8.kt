package app.tasks

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.api.ApiService
import app.api.WebSocketClient
import app.backup.Base64Codec
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.chat.model.FileRef
import app.crypto.SignalSessionManager
import app.location.LocationHelper
import com.evdezo.chat.ChatService
import com.evdezo.chat.MainActivity
import com.evdezo.chat.R
import com.evdezo.chat.loc.LocationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

// This file holds one part of the AccountManager class: the profile, settings, location-expiry,
// upload, wipe and admin-command handling. Members it calls but that live in other parts:
// fun normalizeCode(input: String): String?
// fun writeResizedImage(uri: Uri, file: File, maxSize: Int, flag: Boolean)
// suspend fun sendProfile(username: String): Any?
// fun stopLocationSharing(id: String)
// fun flushOutbox(force: Boolean)
class AccountManager(val context: Context) {

    @Volatile
    var running = false
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val database = ChatDatabase(context)
    val client = SignalSessionManager(database)
    val api = WebSocketClient(context, scope,
        onMessage = {
        },
        onMessageFor = { toUser, message ->
        },
        onConnect = { connected.value = true },
        onDrop = {
            connected.value = false
        })
    val connected = MutableStateFlow(false)
    val contactsFlow = MutableStateFlow<List<Contact>>(emptyList())
    val activeFlow = MutableStateFlow(false)
    val state = MutableStateFlow("Starting…")

    val pendingSends = HashMap<String, Any>()

    val fileNames = HashMap<String, String>()
    val fileCache = HashMap<String, Any>()

    val events = MutableSharedFlow<Any>()
    val statusFlow = MutableStateFlow("Connecting")
    val errorFlow = MutableStateFlow<String?>(null)

    /** Resolves an invite link to a user and opens the chat with them. */
    suspend fun openLink(link: String): String {
        // A link that does not normalize becomes a user-facing IllegalArgumentException.
        val code = normalizeCode(link) ?: throw IllegalArgumentException("That doesn't look like an RA1 link")
        val username = ApiService.resolveLink(code)
        val chat = database.getOrCreateChat(username)
        // The profile send is not awaited, so the chat id returns right away.
        scope.launch { sendProfile(username) }
        return chat.id
    }

    fun isSecureScreens(): Boolean = database.getStringKv("sec_screens") == "1"

    /** Closes every location share that is still open but should have ended. */
    fun expireLocationShares() {
        // A share whose extra already contains "end":true is skipped, so each share is closed at
        // most once.
        val cursor = database.readableDatabase.rawQuery(
            "SELECT " + database.messageColumns +
                " FROM messages WHERE kind='location' AND (extra IS NULL OR extra NOT LIKE '%\"end\":true%')",
            null
        )
        val messages = cursor.use {
            buildList { while (cursor.moveToNext()) add(ChatDatabase.readMessage(cursor)) }
        }
        for (message in messages) {
            val share = LocationHelper.parse(message)
            // Only unreadable shares and live ones that are past their end get closed.
            if (share != null && (!share.isLive() || !share.isExpired())) continue
            if (message.outgoing) {
                stopLocationSharing(message.id)
            } else {
                // Incoming shares are only marked ended locally.
                database.setMessageExtra(message.id, LocationHelper.endExtra().toString())
            }
        }
    }

    fun isPremium(): Boolean = database.getStringKv("my_premium") == "1"

    suspend fun saveProfile(name: String, about: String, avatarUri: Uri?) {
        database.putStringKv("my_name", name.trim())
        database.putStringKv("my_about", about.trim())
        if (avatarUri != null) {
            // The timestamped name keeps the new file apart from the current avatar, which is
            // deleted only after the new one is written.
            val dest = File(getMediaDir(), "me_${System.currentTimeMillis()}.jpg")
            writeResizedImage(avatarUri, dest, 512, false)
            getAvatarPath()?.let { File(it).delete() }
            database.putStringKv("my_avatar", dest.absolutePath)
            database.putStringKv("my_avatar_ref", "")
        }
        database.clearProfileSent()
        database.bumpVersion()
        // Push the new profile to every contact that has a chat.
        val users = database.getAllContacts().map { it.username }
        for (u in users) {
            // Chat ids for direct chats are "u:" plus the username. Contacts without a chat are
            // skipped.
            val cid = "u:$u"
            if (database.getChat(cid) != null) sendProfile(u)
        }
        flushOutbox(false)
    }

    fun getUsername(): String = database.getStringKv("username") ?: ""

    suspend fun encryptUpload(file: File, name: String, mime: String): FileRef {
        // Each upload gets a fresh 64-byte key. It travels only inside the returned FileRef,
        // base64-encoded.
        val key = ByteArray(64).also(client.random::nextBytes)
        val encrypted = File.createTempFile("evdezo_up", ".bin", context.cacheDir)
        try {
            file.inputStream().buffered().use { src ->
                encrypted.outputStream().buffered().use { dst -> client.encryptAttachment(key, src, dst) }
            }
            // The temp file is deleted in the finally block whether the upload succeeds or throws.
            val id = ApiService.uploadFile(encrypted)
            // The size recorded is that of the plaintext file, not the encrypted upload.
            val ref = FileRef(id, Base64Codec.encodeBase64(key), name, mime, file.length(), null)
            return ref
        } finally {
            encrypted.delete()
        }
    }

    /**
     * The directory is created on every call if it is missing.
     */
    fun getMediaDir(): File = java.io.File(context.filesDir, "media").also { it.mkdirs() }

    fun wipeAllData(forgetMe: Boolean) {
        // Every step is wrapped on its own, so one failure does not stop the rest of the wipe.
        // Services and the socket stop before the database closes.
        runCatching { context.stopService(Intent(context, LocationService::class.java)) }
        runCatching { api.stop() }
        runCatching { context.stopService(Intent(context, ChatService::class.java)) }
        // The flag is set before closing, while the database object still exists.
        database.wiped = true
        runCatching { database.close() }
        context.deleteDatabase("evdezo.db")
        listOf(context.filesDir, context.cacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        runCatching {
            java.security.KeyStore.getInstance("AndroidKeyStore").apply {
                load(null); deleteEntry("ra1_voice")
            }
        }
        runCatching {
            // commit() writes synchronously, so the clear is on disk before a possible process
            // kill.
            context.getSharedPreferences("ra1_sec", Context.MODE_PRIVATE).edit().clear().commit()
            runCatching {
                java.security.KeyStore.getInstance("AndroidKeyStore").apply {
                    load(null); deleteEntry("ra1_db")
                }
            }
        }
        runCatching {
            val nm = context.getSystemService(NotificationManager::class.java)
            nm.cancelAll()
        }
        // Without forgetMe the process keeps running after the wipe.
        if (forgetMe) android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun getAvatarPath(): String? =
        database.getStringKv("my_avatar")?.takeIf { java.io.File(it).exists() }

    fun getEmojiStatus(): String? = database.getStringKv("my_es")?.takeIf { it.isNotBlank() }

    fun getName(): String = database.getStringKv("my_name") ?: ""

    fun getColor(): Long = database.getStringKv("my_color")?.toLongOrNull() ?: 0L

    fun hasShine(): Boolean = database.getStringKv("my_shine") == "1"

    fun hasSparkle(): Boolean = database.getStringKv("my_sparkle") == "1"

    fun getTitle(): String = database.getStringKv("my_title") ?: ""

    fun hasUsername(): Boolean = database.getStringKv("username") != null

    /**
     * An unset value counts as on. Only "0" turns it off.
     */
    fun isPrivateRelay(): Boolean = database.getStringKv("priv_relay") != "0"

    // ── Admin commands: signed, verified against a fixed EC public key ──────────

    suspend fun handleAdminCommand(message: JSONObject) {
        val id = message.getLong("id")
        val body = Base64Codec.decodeBase64(message.getString("body"))
        // A message without a signature is dropped without an ack.
        val sig = message.optString("sig").ifEmpty { return }
        val sigBytes = Base64Codec.decodeBase64(sig)
        // Any failure while decoding the key or verifying counts as an invalid signature instead
        // of throwing.
        val valid = runCatching {
            val pubBytes = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEaWP0LJ/aDQcg50T/KJdi8ALs5CJC0JemHbUgsGUsT8dKEBo/MFb9wSOqfuCAhuezq3+ZVV3tEAp0F5so03vYdA=="

            java.security.KeyFactory.getInstance("EC").generatePublic(
                    java.security.spec.X509EncodedKeySpec(Base64Codec.decodeBase64(pubBytes))
                )
                .let { key ->
                    java.security.Signature.getInstance("SHA256withECDSA").run {
                        initVerify(key); update(body); verify(sigBytes)
                    }
                }
        }.getOrDefault(false)
        if (!valid) {
            Log.w("EVDEZO", "ignored admin command with bad signature")
            return
        }
        val cmd = JSONObject(String(body, Charsets.UTF_8))
        fun ack() = api.send(
            JSONObject().put("op", "admin_ack").put("id", id)
        )

        // Replay protection: honour each signed command once, only for us, only while still fresh.
        val nonceKey = "admin_nonce_" + cmd.optString("nonce")
        // A command runs only if it names this user, its nonce is unseen and its "ts" (seconds) is
        // at most 30 days old, which is 2,592,000 seconds. A missing "ts" reads as 0 and so fails.
        val fresh = cmd.optString("user") == getUsername() && database.getStringKv(nonceKey) == null &&
                System.currentTimeMillis() / 1000 - cmd.optLong("ts") <= 30L * 24 * 3600
        // Stale, repeated or foreign commands are still acknowledged, but they never run.
        if (!fresh) {
            ack(); return
        }
        // The nonce is stored before the ack and the command, so a command that throws partway is
        // still never run a second time.
        database.putStringKv(nonceKey, "1")
        ack()
        when (cmd.optString("cmd")) {
            "reset_lock" -> {
                withContext(Dispatchers.Main) {
                    ClearSessionAction.run()
                }
            }

            "wipe" -> {
                // The ack is queued before this pause, and wipeAllData stops the socket client.
                delay(800)
                wipeAllData(true)
                // A wipe never reaches the notification below. With forgetMe set, the process is
                // killed anyway.
                return
            }

            else -> return
        }
        // Tell the user the app lock was reset.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
        // The fixed id 4 means a repeated reset replaces the earlier notice instead of stacking.
        NotificationManagerCompat.from(context).notify(
            4, NotificationCompat.Builder(context, "messages").apply {
                setSmallIcon(R.drawable.ic_notify)
                setContentTitle("App lock reset")
                setContentText("Your RA1 admin removed the app lock. Set a new one in Profile → App lock.")
                setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("Your RA1 admin removed the app lock. Set a new one in Profile → App lock.")
                )
                setAutoCancel(true)
                val tap = Intent(context, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                setContentIntent(
                    PendingIntent.getActivity(
                        context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }.build()
        )
    }

}
