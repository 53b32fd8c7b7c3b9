/*
 * Restores an encrypted backup chosen by Uri. It checks the file's header, reads the salt, copies
 * the remaining payload into a freshly emptied cache directory, then hands that file and a
 * password-derived key to `CloudBackup.restoreBackup`. Being a suspend function, `run` must be
 * called from a coroutine.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.tasks.CloudBackup
import java.io.File

/** Copies the encrypted RA1 backup into the cache and restores it. */
class RestoreBackupJob(
    private val context: Context,
    private val uri: Uri,
    private val passwordState: MutableState<String>
) {
    suspend fun run() {
        val password = passwordState.value
        // The directory is deleted and recreated on each run, so files left by an earlier attempt
        // do not mix with this restore.
        val dir = File(context.cacheDir, "restore").also {
            it.deleteRecursively()
            it.mkdirs()
        }
        val enc = File(dir, "enc.bin")
        val salt = ByteArray(16)
        // File layout: header, 16-byte salt, then the encrypted payload.
        context.contentResolver.openInputStream(uri)!!.buffered().use { input ->
            val header = ByteArray(CloudBackup.HEADER_V1.size)
            // with(CloudBackup) brings `CloudBackup`'s readFully extension into scope for the
            // input stream.
            with(CloudBackup) { input.readFully(header) }
            // A wrong header throws IllegalArgumentException before any payload is written.
            require(header.contentEquals(CloudBackup.HEADER_V1)) { "Not an RA1 backup file" }
            with(CloudBackup) { input.readFully(salt) }
            // Everything after the header and salt is copied as the encrypted payload, in
            // 8192-byte chunks.
            enc.outputStream().buffered().use { out -> input.copyTo(out, 8192) }
        }
        // The key is derived from the typed password and the salt that was just read from the
        // file.
        CloudBackup.restoreBackup(context, dir, enc, CloudBackup.deriveKey(password, salt), emptyMap())
    }
}
