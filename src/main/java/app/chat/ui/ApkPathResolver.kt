/*
 * Downloads one message's attachment and puts either its absolute path or the failure message into
 * the two states the caller supplies.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.chat.model.Message

class ApkPathResolver(
    private val pathState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val request: Message
) {
    suspend fun resolve() {
        // A path already set means the download has run, so it is not repeated.
        if (pathState.value != null) return
        val result = runCatching {
            val file = AppAccessor.messenger.downloadAttachment(request)
            file.absolutePath
        }
        result.onSuccess { pathState.value = it }
        result.onFailure { errorState.value = it.message }
    }

}
