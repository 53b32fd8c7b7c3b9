package app.chat.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Restores the picked backup, then restarts the app so every screen loads the
 *  restored data. On failure the error is shown and [busy] is cleared. */
internal class RestoreRestartTask(
    private val appContext: Context,
    private val uri: Uri,
    private val status: MutableState<String>,
    private val message: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val ctx = appContext
        runCatching {
            // Only the restore runs on the IO dispatcher; the toast and restart below run back on
            // the caller's context.
            withContext(Dispatchers.IO) { RestoreBackupJob(ctx, uri, status).run() }
        }.onSuccess {
            Toast.makeText(
                ctx,
                "Restored — restarting RA1",
                Toast.LENGTH_LONG,
            ).show()
            // Restart so every screen is rebuilt from the restored data.
            delay(1_200)
            // The 1.2 s delay above gives the toast time to appear before the process ends.
            val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
            // CLEAR_TASK takes effect only with NEW_TASK; together they replace the old activity
            // stack, and NEW_TASK also allows starting from a non-activity context.
            launch.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or
                android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ctx.startActivity(launch)
            // Ending the process drops in-memory state loaded before the restore.
            android.os.Process.killProcess(android.os.Process.myPid())
        }.onFailure {
            message.value = it.message ?: "Restore failed"
            // busy is cleared only here; on success the process ends instead.
            busy.value = false
        }
    }
}
