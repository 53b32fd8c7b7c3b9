/*
 * Downloads the speech model for the Lang held in downloadState on the IO dispatcher, then hands
 * that Lang to onResult. Failures other than cancellation go to errorState. DownloadCoroutine
 * wraps this as a suspend function value that is invoked with a scope.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.tasks.DownloadLangModel
import app.tasks.Lang
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.downloadModel(
    context: Context,
    downloadState: MutableState<Any?>,
    onResult: (Lang) -> Unit,
    errorState: MutableState<String?>,
) {
    runCatching {
        // The cast throws if downloadState does not hold a Lang, and runCatching turns that into
        // an error message.
        withContext(
            Dispatchers.IO
        ) { DownloadLangModel(context, downloadState.value as Lang)() }
    }.onSuccess {
        // downloadState is read again here, so onResult gets whatever it holds once the download
        // ends.
        onResult(downloadState.value as Lang)
    }.onFailure {
        if (it is CancellationException) throw it
        errorState.value = it.message ?: "Download failed"
    }
}

/** ChatMenuAction's launch of [downloadModel]: the picked language's speech model, then [onResult]; a failure in [errorState]. */
class DownloadCoroutine(
    private val context: Context,
    private val downloadState: MutableState<Any?>,
    private val onResult: (Lang) -> Unit,
    private val errorState: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.downloadModel(context, downloadState, onResult, errorState)
}

