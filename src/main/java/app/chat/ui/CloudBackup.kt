/*
 * Runs a cloud backup on the IO dispatcher and reports the outcome on the caller's context. On
 * success it reloads the cloud timestamp from the "cloud_at" entry, stores the result in
 * lastBackup and shows a short toast. On failure it shows the error message in a long toast. In
 * every outcome inProgress is reset to null at the end.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.tasks.CloudBackupWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CloudBackup(
    val context: Context,
    val inProgress: MutableState<Any?>,
    val cloudTime: MutableState<Long>,
    val lastBackup: MutableState<Long>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the worker is caught here, so the code below always runs.
        val callbackResult = kotlin.runCatching {
            withContext(Dispatchers.IO) { CloudBackupWorker(context, SettingsUpdater(2, inProgress))() }
        }
        // A null result gives no success toast and no state update.
        val result = callbackResult.getOrNull()
        if (result != null) {
            // A missing or non-numeric "cloud_at" entry becomes 0.
            cloudTime.value = AppAccessor.callBridge.getStringKv("cloud_at")?.toLongOrNull()
              ?: 0L
            lastBackup.value = result
            Toast.makeText(context, "Backed up", Toast.LENGTH_SHORT).show()
        }
        val err = callbackResult.exceptionOrNull()
        if (err != null) {
            Toast.makeText(
                context,
                err.message ?: "Backup failed",
                Toast.LENGTH_LONG
            ).show()
        }
        inProgress.value = null
    }
}
