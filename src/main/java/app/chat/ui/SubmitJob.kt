/*
 * Runs action with the current values of the two text fields. On success it clears loading and
 * calls onSuccess. On failure it clears loading and stores the exception's message in error, or
 * "Failed" when there is no message.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SubmitJob(private val action: suspend (String, String) -> Unit, private val first: MutableState<String>, private val second: MutableState<String>, private val onSuccess: Function0<Unit>, private val loading: MutableState<Boolean>, private val error: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching catches every Throwable, including cancellation, so a cancelled submit also
        // ends up in error.
        val result: Result<Unit> = kotlin.runCatching {
            action.invoke(first.value, second.value)
        }
        if (result.isSuccess) {
            loading.value = false
            onSuccess.invoke()
        }
        val e: Throwable? = result.exceptionOrNull()
        if (e != null) {
            loading.value = false
            error.value = (if (e.message != null) e.message else "Failed")
        }
    }
}
