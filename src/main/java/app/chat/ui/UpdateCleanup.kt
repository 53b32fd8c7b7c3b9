/*
 * Checks for a newer release when a check is due and stores it in updateState, then prunes
 * downloaded APKs and stored update keys for old versions. File pruning is skipped while a
 * download runs, and the offered release's APK is kept. If that APK exists and the updater is
 * idle, a coroutine is launched for it on the updater's scope.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.tasks.DeleteStaleFileCoroutine
import app.tasks.IdleState
import app.tasks.fetchVersionManifest
import app.tasks.ReleaseInfo
import app.tasks.RunningState
import app.tasks.UpdateManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class UpdateCleanup(
    private val appContext: Context,
    private val updateState: MutableState<ReleaseInfo?>) {
    suspend fun run() {
        if (UpdateManager.isUpdateCheckDue) {
            val result = runCatching { withContext(Dispatchers.IO) { fetchVersionManifest() } }
            result.onSuccess { updateState.value = it }
            // Cancellation is rethrown so the calling coroutine still stops. Other errors, apart
            // from the signature toast, are dropped and leave updateState unchanged.
            result.exceptionOrNull()?.let { error ->
                if (error is CancellationException) throw error
                // An update whose signature fails to verify is reported to the user.
                if (error is SecurityException) {
                    Toast.makeText(appContext, "An update from the server isn't signed correctly, so RA1 ignored it.", Toast.LENGTH_LONG).show()
                }
            }
        }
        val h = updateState.value

        // Downloaded APKs are only pruned while no download is running.
        if (UpdateManager.updateState.value !is RunningState) {
            val dir = UpdateManager.getUpdatesDir(appContext)
            val children = dir.listFiles()
            children?.forEach {
                val nameString = it.name
                // A file name that does not match parses as version 0 and is deleted. For example,
                // RA1-60.apk survives only if h.code is 60.
                val version = Regex("RA1-(\\d+)\\.apk").find(nameString)
                    ?.groupValues?.get(1)?.toIntOrNull() ?: 0
                // Only the APK of the offered release is kept, and only above version 51.
                if (version <= 51 || h == null || version != h.code) it.delete()
            }
        }

        // Drop update bookkeeping keys for versions up to 51.
        for (prefix in listOf("update_snooze_", "update_major_seen_", "update_notified_")) {
            // Errors while pruning are ignored.
            runCatching {
                // For example, update_snooze_40 and update_snooze_x are removed, because x parses
                // as 0, while update_snooze_52 stays.
                val stale = AppAccessor.callBridge.getKeysWithPrefix(prefix)
                    .filter { (it.removePrefix(prefix).toIntOrNull() ?: 0) <= 51 }
                val bridge = AppAccessor.callBridge
                stale.forEach { bridge.deleteKv(it) }
            }
        }

        // h was read before pruning, so this targets the same release whose APK was kept above.
        if (h != null && UpdateManager.updateState.value is IdleState) {
            val target = File(UpdateManager.getUpdatesDir(appContext), "RA1-${h.code}.apk")
            if (target.exists()) {
                UpdateManager.scope.launch(block = DeleteStaleFileCoroutine(target, h, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
