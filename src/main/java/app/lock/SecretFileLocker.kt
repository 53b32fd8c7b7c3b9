/*
 * Sets up a secret-file lock in two picks. ResolveUriCoroutine turns the file URI into a key
 * string on the IO dispatcher, and the first pick keeps that key in storedHash. A second pick with
 * the same key replaces the stored lock with a salted derived key. storedHash carries state
 * between calls and is cleared after either a match or a mismatch.
 */
package app.lock

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import android.net.Uri
import android.widget.Toast

import app.backup.Base64Codec

import java.security.SecureRandom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Locks on a secret file: pick the same file twice to confirm, then the lock is on. */
class SecretFileLocker(
    private val context: Context,
    private val owner: PinLock,
    private val fileUri: Uri,
    private val storedHash: MutableState<String?>,
    private val failCount: MutableIntState,
    private val lockStatus: MutableState<String?>
) {

    suspend fun run() {
        // A null key means the file couldn't be read, and storedHash is left as it was.
        val key = withContext(Dispatchers.IO, ResolveUriCoroutine(context, fileUri, null) as suspend CoroutineScope.() -> String?)
        when {
            key == null -> Toast.makeText(context, "Couldn't read that file", Toast.LENGTH_SHORT).show()
            storedHash.value == null -> {
                storedHash.value = key
                Toast.makeText(context, "Now pick the same file again to confirm", Toast.LENGTH_LONG).show()
                owner.unlocked = true
                failCount.intValue = failCount.intValue + 1
            }
            storedHash.value == key -> {
                // Clears the previous stored lock before the new salt, key and method are written.
                owner.clearStoredLock()
                // Store a fresh salt and the key derived from the file with it.
                val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
                val saltB64 = Base64Codec.encodeBase64(salt)
                owner.store.putStringKv("lock_fsalt", saltB64)
                owner.store.putStringKv("lock_fkey", Base64Codec.encodeBase64(PinLock.deriveKey(key, salt)))
                owner.store.putStringKv("lock_method", "file")
                lockStatus.value = owner.getLockMethod()
                storedHash.value = null
                Toast.makeText(context, "Secret file lock is on", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // A different key resets to the first step, so the next pick counts as a new first
                // pick.
                storedHash.value = null
                Toast.makeText(context, "That wasn't the same file — start again", Toast.LENGTH_LONG).show()
            }
        }
    }
}
