/*
 * Combines the daily cloud-backup trigger, a device signing key in the Android keystore, and
 * builders for notifications and their PendingIntents. The key is created on first use, preferring
 * StrongBox. signToken signs nonces with it and caches one token in companion state for under a
 * minute. isKeyInsideHardware reports whether the key is hardware-backed. The companion's
 * backupInProgress flag is shared with CloudBackupWorker, so the daily check skips while a backup
 * runs. The notification builders stand alone and target the main screen, call screens and action
 * receivers.
 */
package app.tasks

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import app.backup.AppAccessor
import app.chat.model.Chat
import com.evdezo.chat.CallActionReceiver
import com.evdezo.chat.MainActivity
import com.evdezo.chat.NotifActionReceiver
import com.evdezo.chat.R
import com.evdezo.chat.call.CallActivity
import com.evdezo.chat.call.GroupCallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.TimeUnit

class NotificationHelper {
    suspend fun runCloudBackupIfDue(context: Context) {
        if (!CloudCrypto.isLoginSet()) return
        if (AppAccessor.database.getStringKv("cloud_off") == "1") return
        val last = AppAccessor.database.getStringKv("cloud_at")?.toLongOrNull() ?: 0L
        // A backup is due only when more than one day has passed since cloud_at. A missing or
        // unparsable value counts as 0, so the first check always runs one: saved 25 hours ago
        // passes, 24 hours or less returns.
        if (System.currentTimeMillis() - last <= TimeUnit.DAYS.toMillis(1) || NotificationHelper.Companion.backupInProgress) return
        try {
            // Runs on the IO dispatcher with a callback that ignores progress. Any failure,
            // including the worker's own guard exceptions, is only logged.
            withContext(Dispatchers.IO) { CloudBackupWorker(context) { p -> }.invoke() }
        } catch (e: Throwable) {
            Log.w("EVDEZO", "cloud backup: ${e.message}")
        }
    }

    /**
     * True only if the device signing key lives in secure hardware
     * (TEE / secure element).
     */
    fun isKeyInsideHardware(): Boolean {
        return try {
            val key = getOrCreateKey()
            val info =
                KeyFactory.getInstance(key.algorithm, "AndroidKeyStore")
                    .getKeySpec(key, KeyInfo::class.java)
            // From API 31 the key counts as hardware-backed when its security level is anything
            // but software. Older releases use the deprecated flag, and any failure, including key
            // creation, yields false.
            if (Build.VERSION.SDK_INT >= 31) info.securityLevel != KeyProperties.SECURITY_LEVEL_SOFTWARE
            else @Suppress("DEPRECATION") info.isInsideSecureHardware
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Signs "ra1-dev:<nonce>:<ts>" with the device key and returns
     * "<ts>.<base64sig>". A signature for the same nonce is reused for up
     * to 60 seconds.
     */
    @Synchronized
    fun signToken(nonce: String): String? {
        return try {
            val now = System.currentTimeMillis() / 1000
            val c = NotificationHelper.Companion.cachedToken
            // The cache holds "nonce|token" with its creation second, so it is reused only for the
            // same nonce while under 60 seconds old: made at second 1000, it is returned at 1059
            // and replaced at 1060. A different nonce signs afresh and overwrites the single slot.
            if (c != null && now - c.second < 60 && c.first.startsWith("$nonce|")) {
                // reuse the cached signature for this nonce
                return c.first.substringAfter("|")
            }
            val ts = now.toString()
            val sig = Signature.getInstance("SHA256withECDSA")
            sig.initSign(getOrCreateKey())
            sig.update("ra1-dev:$nonce:$ts".toByteArray(Charsets.UTF_8))
            // The token is the unix-second timestamp, a dot, and the ECDSA signature in base64
            // without line breaks. Because ts is inside the signed text, the token's timestamp is
            // the one that was signed.
            val token = "${ts}.${Base64.encodeToString(sig.sign(), Base64.NO_WRAP)}"
            NotificationHelper.Companion.cachedToken = "$nonce|$token" to now
            token
        } catch (t: Throwable) {
            null
        }
    }

    /** Get-or-create the device signing key in the Android keystore. */
    @Synchronized
    fun getOrCreateKey(): PrivateKey {
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (ks.getKey("ra1_device", null) as? PrivateKey)?.let { return it }
        // Generation first asks for a StrongBox-backed key. If that throws, for example on a
        // device without StrongBox, it retries with the plain spec under the same alias.
        val gen = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
        try {
            gen.initialize(NotificationHelper.Companion.buildKeySpec(true))
            gen.generateKeyPair()
        } catch (e: Exception) {
            gen.initialize(NotificationHelper.Companion.buildKeySpec(false))
            gen.generateKeyPair()
        }
        // The key is read back from a freshly loaded keystore rather than taken from the generated
        // pair. The cast throws if nothing was stored.
        return KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            .getKey("ra1_device", null) as PrivateKey
    }

    companion object {
        val primary = NotificationHelper()
        val secondary = NotificationHelper()
        /**
         * Set and cleared by CloudBackupWorker and read by runCloudBackupIfDue. Volatile makes a
         * write on one thread visible to the others.
         */
        @Volatile
        var backupInProgress: Boolean = false
        /** Cached (nonce|token) + the second it was created, for the device signature. */
        var cachedToken: Pair<String, Long>? = null

        /**
         * Builds a P-256 signing spec with SHA-256 under alias ra1_device. StrongBox is requested
         * only when asked and on API 28 or later, where the setter exists.
         */
        fun buildKeySpec(strongBox: Boolean): KeyGenParameterSpec {
            val b =
                KeyGenParameterSpec.Builder(
                    "ra1_device",
                    KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
            if (strongBox && Build.VERSION.SDK_INT >= 28) b.setIsStrongBoxBacked(true)
            return b.build()
        }

        /** Build a notification-action PendingIntent handled by the reply receiver. */
        fun buildReplyAction(
            context: Context,
            chat: Chat,
            action: String,
            requestCode: Int,
            mutable: Boolean,
        ): PendingIntent {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code and action, so the chat id is always the latest one. Mutable lets the
            // system fill in data such as inline reply text.
            val flag = (if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE) or PendingIntent.FLAG_UPDATE_CURRENT
            return PendingIntent.getBroadcast(
                context, requestCode, Intent(context, NotifActionReceiver::class.java)
                    .setAction(action).putExtra("chat", chat.id), flag
            )
        }

        /** Build the silent ongoing "Downloading update" progress notification. A [progress]
         * of 0 shows an indeterminate bar. */
        fun buildDownloadNotification(
            progress: Int,
            context: Context,
            version: String,
        ): Notification {
            val indeterminate = progress == 0
            // Posted on the updates channel. Only-alert-once and silent keep repeated progress
            // updates from sounding or vibrating.
            return NotificationCompat.Builder(context, "updates")
                .setSmallIcon(R.drawable.ic_stat)
                .setContentTitle(if (version.isBlank()) "Downloading update" else "Downloading RA1 $version")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setProgress(100, progress, indeterminate)
                .setContentIntent(getMainPendingIntent(context))
                .build()
        }

        fun getMainPendingIntent(context: Context): PendingIntent? {
            val mainIntent = Intent(context, MainActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return PendingIntent.getActivity(context, 161, mainIntent, 201326592)
        }

        /** Show the incoming call notification. */
        fun showCallNotification(
            context: Context,
            from: String,
            group: Boolean = false,
            ringtoneSilent: Boolean = false,
        ) {
            val clazz = if (group) GroupCallActivity::class.java else CallActivity::class.java
            // Nothing is posted, and no PendingIntents are built, when the app's notifications are
            // disabled.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
            // Full-screen, decline and answer use request codes 10, 11 and 12. Full-screen and
            // answer target the same activity and differ only in an extra, which intent matching
            // ignores, so distinct codes keep the accept extra from being overwritten.
            val fullScreen =
                PendingIntent.getActivity(
                    context,
                    10,
                    Intent(context, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val decline =
                PendingIntent.getBroadcast(
                    context,
                    11,
                    Intent(context, CallActionReceiver::class.java)
                        .setAction(if (group) "gdecline" else "decline"),
                    PendingIntent.FLAG_IMMUTABLE)
            // Answer opens the call screen with the "accept" extra set.
            val answer =
                PendingIntent.getActivity(
                    context,
                    12,
                    Intent(context, clazz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("accept", true),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val b =
                NotificationCompat.Builder(context, "calls_v1")
                    .setSmallIcon(R.drawable.ic_stat)
                    .setContentTitle(from)
                    .setContentText(
                        when {
                            group -> "Incoming RA1 group call"
                            // When ringtoneSilent is true, the text, and from API 31 the
                            // CallStyle, present the call as video. group takes precedence over
                            // it.
                            ringtoneSilent -> "Incoming RA1 video call"
                            else -> "Incoming RA1 voice call"
                        })
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setOngoing(true)
                    .setFullScreenIntent(fullScreen, true) // show over the lock screen
                    .setContentIntent(fullScreen)
            // From API 31 the CallStyle supplies its own decline and answer buttons. Older
            // releases get two plain actions instead.
            if (Build.VERSION.SDK_INT >= 31) {
                val p = Person.Builder().setName(from).build()
                b.setStyle(NotificationCompat.CallStyle.forIncomingCall(p, decline, answer).setIsVideo(ringtoneSilent))
            } else {
                b.addAction(0, "Decline", decline)
                b.addAction(0, "Answer", answer)
            }
            // The fixed notification id 2 means a new incoming call replaces any call notification
            // already shown.
            NotificationManagerCompat.from(context).notify(2, b.build())
        }

        /** Open RA1 on the given chat. */
        fun buildChatPendingIntent(
            ctx: Context,
            chatId: String?,
        ): PendingIntent {
            val intent =
                Intent(ctx, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    if (chatId != null) putExtra("chat", chatId)
                }
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // The request code is the chat id's hash code, so each chat keeps its own
            // PendingIntent instead of FLAG_UPDATE_CURRENT overwriting one shared extra. A null id
            // uses 0 and adds no extra.
            return PendingIntent.getActivity(ctx, chatId?.hashCode() ?: 0, intent, flags)
        }
    }
}
