package app.chat.ui

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.backup.AppAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

/** Resolves a call link, stores the result and hands it to the app bridge; shows the error message on failure. */
class OpenLinkJob(
    private val linkPair: Pair<String, String>,
    private val urlState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only linkPair.first is resolved. The URL is stored before joinCall gets it. A failure
        // with no message shows the fixed connection hint.
        runCatching { ApiService.useCallLink(linkPair.first) }
            .onSuccess { u -> urlState.value = u; AppAccessor.bridge().joinCall(u) }
            .onFailure { e ->
                if (e is CancellationException) throw e
                errorState.value = e.message ?: "Couldn't open the link. Check your connection."
            }
        // Also reached after a failure other than cancellation, because runCatching does not rethrow.
        loadingState.value = false
    }

}
