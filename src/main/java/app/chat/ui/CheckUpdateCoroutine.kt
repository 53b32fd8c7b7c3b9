/*
 * Coroutine body that checks for a newer release only when no current release is known, and
 * publishes the outcome into Compose state: the release found, a status string and any error
 * message. The manifest fetch runs on the IO dispatcher, and its success or failure is read back
 * from a single Result.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.tasks.fetchVersionManifest
import app.tasks.ReleaseInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

class CheckUpdateCoroutine(
    val current: ReleaseInfo?,
    val release: MutableState<ReleaseInfo?>,
    val status: MutableState<String>,
    val errorMessage: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (current != null) {
            return
        }
        val result: Result<ReleaseInfo?> = runCatching {
            withContext(Dispatchers.IO) { fetchVersionManifest() }
        }
        if (result.isSuccess) {
            val releaseInfo: ReleaseInfo? = result.getOrNull()
            release.value = releaseInfo
            // A null result from the manifest fetch is reported as already being on the latest
            // release.
            status.value = if (releaseInfo == null) "latest" else "available"
        }
        val th: Throwable? = result.exceptionOrNull()
        if (th != null) {
            // runCatching also captures cancellation, so rethrowing it lets the scope cancel
            // instead of showing an error.
            if (th is CancellationException) throw th
            errorMessage.value = if (th is SecurityException) {
                "The update from the server isn't signed correctly, so RA1 won't use it."
            } else {
                "Couldn't check. Are you online?"
            }
            status.value = "error"
        }
    }
}
