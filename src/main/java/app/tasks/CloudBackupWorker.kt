/*
 * Writes an encrypted backup file with the cloud key, uploads it while forwarding progress to the
 * callback, and returns its size in bytes. A shared in-progress flag blocks overlapping runs and
 * is cleared on every exit. The local file is deleted whether or not the upload succeeds.
 */
package app.tasks

import android.content.Context
import app.api.ApiService
import app.backup.AppAccessor

class CloudBackupWorker(
    private val context: Context,
    private val callback: (Any?) -> Any?,
) {
    suspend operator fun invoke(): Long {
        if (!CloudCrypto.isLoginSet()) throw IllegalStateException("Set a login password first")
        if (NotificationHelper.Companion.backupInProgress) throw IllegalStateException("A backup is already running")
        NotificationHelper.Companion.backupInProgress = true
        try {
            val key = CloudCrypto.getOrCreateCloudKey()
            val out = CloudBackup.writeBackupFile(context, key, CloudBackup.HEADER_V2, "RA1-cloud-", 419430400L)
            try {
                ApiService.CloudBackupUpload(out) { sent, total -> callback(sent.toFloat() / total) }
                // These settings are written only after the upload returns, so a failed upload
                // leaves the old cloud_at and the daily check tries again.
                AppAccessor.database.putStringKv("cloud_at", System.currentTimeMillis().toString())
                AppAccessor.database.putStringKv("cloud_size", out.length().toString())
                return out.length()
            } finally {
                out.delete()
            }
        } finally {
            NotificationHelper.Companion.backupInProgress = false
        }
    }
}
