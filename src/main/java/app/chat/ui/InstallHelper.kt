/*
 * Decides what an install request does for one release, based on the update task state passed in.
 * A running task is ignored. A ready task either sends the user to the unknown-sources settings
 * page or installs its file. Any other state starts a download, unless the active network is
 * metered and the caller hasn't allowed that. The two mutableStateOf flags report these outcomes
 * to Compose UI that reads them. The download job and the latest state live in the shared
 * UpdateManager, so repeated taps consult them before launching another job.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import app.backup.AppAccessor
import app.tasks.ReadyState
import app.tasks.ReleaseInfo
import app.tasks.RunningState
import app.tasks.TaskState
import app.tasks.UpdateManager
import app.tasks.startUpdateDownload
import kotlinx.coroutines.launch

class InstallHelper(val info: ReleaseInfo) {
    /**
     * Set when install permission is missing or a download begins; nothing here resets either
     * flag, so the UI must clear them.
     */
    val unknownSourcesPrompt = mutableStateOf(false)
    val meteredBlocked = mutableStateOf(false)

    fun startInstall(ctx: Context, state: TaskState, fromMeteredOk: Boolean) {
        when (state) {
            is RunningState -> return
            is ReadyState -> {
                // Without this permission, installApk is not reached; the user comes back and taps
                // again.
                if (!ctx.packageManager.canRequestPackageInstalls()) {
                    unknownSourcesPrompt.value = true
                    // Returning from the settings screen must not trigger the app lock.
                    AppAccessor.lock.unlocked = true
                    ctx.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + ctx.packageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else {
                    UpdateManager.installApk(ctx, state.file)
                }
            }
            else -> {
                if (!fromMeteredOk) {
                    val cm = ctx.getSystemService(ConnectivityManager::class.java)
                    // A null ConnectivityManager counts as unmetered, so the download goes ahead.
                    if (cm?.isActiveNetworkMetered == true) {
                        meteredBlocked.value = true
                        return
                    }
                }
                // Raised before the download check, so it is set even when no new job is launched.
                unknownSourcesPrompt.value = true
                val current = UpdateManager.state.value
                val running = UpdateManager.downloadJob
                // Only start when no download is active and this release isn't already downloaded.
                if ((running == null || !running.isActive) && (current !is ReadyState || current.code != info.code)) {
                    val appContext = ctx.applicationContext
                    // Read before the field is replaced; the check above found it finished.
                    val previous = UpdateManager.downloadJob
                    // The job runs in UpdateManager's scope with the application context, so it is
                    // not bound to the calling screen.
                    UpdateManager.downloadJob = UpdateManager.scope.launch {
                        startUpdateDownload(previous, info, appContext)
                    }
                }
            }
        }
    }
}
