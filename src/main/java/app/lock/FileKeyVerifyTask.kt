/*
 * Checks a key file to unlock. The file's text is read from the Uri on the IO dispatcher, and a
 * key is derived from it with the stored salt. That key is compared with the stored hash. A match
 * clears failures, and a mismatch adds one to failCount.
 */
package app.lock

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import app.backup.Base64Codec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.MessageDigest

class FileKeyVerifyTask(
    private val manager: app.lock.PinLock,
    private val context: Context,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val content = withContext(Dispatchers.IO, ResolveUriRetryCoroutine(context, uri, null) as suspend CoroutineScope.() -> String?) ?: return
        // The check is skipped unless the lock method is "file" and no lockout is running.
        if (manager.getLockMethod() != "file" || manager.remainingLockSeconds > 0L) return
        val store = manager.store
        // If either the stored salt or the stored key is missing, the task returns without
        // counting a failure.
        val saltB64 = store.getStringKv("lock_fsalt") ?: return
        val salt = Base64Codec.decodeBase64(saltB64)
        val storedHash = Base64Codec.decodeBase64(store.getStringKv("lock_fkey") ?: return)
        val input = PinLock.deriveKey(content, salt)
        if (MessageDigest.isEqual(input, storedHash)) {
            manager.resetFailures()
        } else {
            manager.failCount++
            if (manager.failCount >= 5) {
                // Lockout starts at 30 s and doubles per further failure, capped at 32x.
                val delay = 30000L * (1 shl minOf(manager.failCount - 5, 5))
                // For example, the seventh failure gives 30000 * (1 shl 2) = 120000 ms, measured
                // from the elapsed-realtime clock.
                manager.lockUntil = SystemClock.elapsedRealtime() + delay
            }
        }
    }
}
