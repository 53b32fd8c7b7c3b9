/*
 * Starts an update download: cancels any previous download job, publishes progress zero, launches
 * the foreground update service, then downloads the APK and publishes a ready, idle or failure
 * state.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import com.evdezo.chat.UpdateService
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

suspend fun startUpdateDownload(handle: Job?, manifest: ReleaseInfo, appContext: Context) {
    // Joining lets any earlier run finish writing its state before this run resets it.
    if (handle != null) handle.cancelAndJoin()
    val code = manifest.code
    UpdateManager.updateState.value = RunningState(0f, code)
    // A failure to start the service is ignored, and the download still proceeds.
    runCatching {
        appContext.startForegroundService(
            Intent(appContext, UpdateService::class.java).putExtra(
                "name",
                manifest.name
            )
        )
    }
    var finalState = runCatching {
        ReadyState(code, UpdateManager.downloadApk(appContext, manifest))
    }.getOrElse {
        // Cancellation reports the idle state, not a failure; a SecurityException is flagged in
        // the failure.
        if (!currentCoroutineContext().isActive) IdleState
        else FailureState(code, it.message ?: "Download failed", it is SecurityException)
    }
    UpdateManager.updateState.value = finalState
}
