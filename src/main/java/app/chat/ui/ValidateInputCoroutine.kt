package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor

/**
 * The caller sets the loading flag; any exception's message, which may be null, goes to
 * messageState.
 */
internal suspend fun validateInputCoroutine(inputState: MutableState<String>, messageState: MutableState<String?>, loadingState: MutableState<Boolean>, onResult: (Any?) -> Unit) {
    try {
        val messenger = AppAccessor.getMessenger()
        val link = inputState.value
        val result = messenger.openLink(link)
        onResult(result)
    } catch (exception: Exception) {
        messageState.value = exception.message
    } finally {
        // Runs whether openLink returns or throws, so loading always ends.
        loadingState.value = false
    }
}
