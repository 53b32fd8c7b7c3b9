/*
 * Opens the link typed into a text state through the messenger and reports the outcome to Compose
 * state. On success the result goes to a callback, and on failure the exception message goes to
 * the message state. The loading flag is cleared in every case, and the class wraps the function
 * as a launchable job.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

internal suspend fun validateInputCoroutine(inputState: MutableState<String>, messageState: MutableState<String?>, loadingState: MutableState<Boolean>, onResult: (Any?) -> Unit) {
    try {
        val messenger = AppAccessor.messenger
        val link = inputState.value
        val result = messenger.openLink(link)
        onResult(result)
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so a cancelled job stops instead of being shown as an error
        // message.
        throw exception
    } catch (exception: Exception) {
        // An exception without a message sets the message state to null.
        messageState.value = exception.message
    } finally {
        // Runs after success, failure and cancellation alike, so loading never stays true once
        // this returns.
        loadingState.value = false
    }
}

/** [validateInputCoroutine] as the job LaunchCoroutineAction launches: the result goes to [onResult]. */
internal class ValidateInputCoroutine(
    private val onResult: (Any?) -> Unit,
    private val input: MutableState<String>,
    private val message: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = validateInputCoroutine(input, message, loading, onResult)
}
