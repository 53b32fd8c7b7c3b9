package app.work

import android.app.Service
import android.content.Context
import android.util.Log
import app.backup.BackupUtils
import app.tasks.SftpConfig
import android.content.Intent
import app.backup.decodeBase64
import app.tasks.AccountManager
import app.tasks.CloudBackup
import java.io.File
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/** Jobs run on a thread of their own, selected by kind. */
class RunnableDispatcher(private val target: Any?, private val kind: Int, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // PanicUploadService's worker: the backup file (arg, beside its target) goes up, then it
            // is deleted; the service ends either way.
            14 -> {
                val (cfg, file) = arg as Pair<*, *>; cfg as SftpConfig; file as File
                try {
                    BackupUtils.connectAndRun(cfg) { BackupUtils.upload(it, cfg, file) }
                    file.delete()
                } catch (e: Exception) {
                    Log.w("EVDEZO", "panic upload: ${e.message}")
                } finally {
                    (target as Service).stopSelf()
                }
            }
            // The panic PIN (arg) was entered: a fallback backup goes to its upload service, then
            // everything is wiped and the process ends.
            24 -> {
                val messenger = target as AccountManager
                // A failed upload start must not keep the wipe from running.
                runCatching { startFallbackUpload(messenger, arg as String) }
                messenger.wipeAllData(true)
            }
        }
    }

    /**
     * Opens "fallback_bak" with the panic PIN: "v2:" + Base64 of a 16-byte salt, the 12-byte IV and
     * the AES-GCM ciphertext of the backup target's config, as FallbackBackupEncryptor writes it.
     * A backup made under the target's backup password ("bp") is put where the wipe does not reach,
     * and PanicUploadService, which runs in a process of its own (":spool"), uploads it after this
     * one has ended.
     */
    private fun startFallbackUpload(messenger: AccountManager, pin: String) {
        val ctx = messenger.context
        val blob = (messenger.database.getStringKv("fallback_bak") ?: return).removePrefix("v2:").decodeBase64()
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(pin.toCharArray(), blob.copyOfRange(0, 16), 310_000, 256)).encoded
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, blob, 16, 12))
        val cfg = String(cipher.doFinal(blob, 28, blob.size - 28), Charsets.UTF_8)
        val backup = CloudBackup.createBackup(ctx, JSONObject(cfg).getString("bp"))
        // The wipe empties filesDir and cacheDir only.
        val file = File(ctx.getDir("spool", Context.MODE_PRIVATE), backup.name)
        backup.copyTo(file, overwrite = true)
        ctx.startService(Intent().setClassName(ctx, "com.evdezo.chat.PanicUploadService").putExtra("cfg", cfg).putExtra("file", file.path))
    }
}
