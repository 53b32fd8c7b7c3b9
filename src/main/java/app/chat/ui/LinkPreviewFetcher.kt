/*
 * Creates a call link from the current timeout and toggle values and publishes either the link or
 * an error message into Compose state.
 */
package app.chat.ui

import app.call.CallLink
import app.call.CallLinks
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LinkPreviewFetcher(
    private val timeoutMillis: androidx.compose.runtime.MutableState<Long>,
    private val cacheEnabled: androidx.compose.runtime.MutableState<Boolean>,
    private val autoPreview: androidx.compose.runtime.MutableState<Boolean>,
    private val linkResult: androidx.compose.runtime.MutableState<CallLink?>,
    private val errorMessage: androidx.compose.runtime.MutableState<String>,
    private val loading: androidx.compose.runtime.MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            linkResult.value = CallLinks.createCallLink(timeoutMillis.value, cacheEnabled.value, autoPreview.value)
        } catch (e: Throwable) {
            // Rethrows cancellation so the coroutine can stop; in that case `loading` is left
            // unchanged.
            if (e is CancellationException) throw e
            // Uses a fallback text when the exception has no message.
            errorMessage.value = e.message ?: "Couldn't make a link. Check your connection."
        }
        // Reached after either a success or a handled failure.
        loading.value = false
    }
}
