/*
 * Runs ReadPhraseCoroutine on the IO dispatcher with the connection fields and puts the outcome
 * into Compose state: a returned String goes to statusText, and any thrown error becomes a message
 * in errorText.
 */
package app.lock

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the connection check off the main thread and reports its result or its error. */
class ConnectionTester(
    private val serverUrl: MutableState<String>,
    private val userName: MutableState<String>,
    private val password: MutableState<String>,
    private val token: MutableState<String>,
    private val deviceId: MutableState<String>,
    private val sessionState: MutableState<*>,
    private val statusText: MutableState<String?>,
    private val errorText: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) {

    suspend fun run() {
        val result = runCatching {
            withContext(Dispatchers.IO) { ReadPhraseCoroutine(serverUrl, userName, password, token, deviceId, sessionState, null).invokeSuspend(Unit) as String }
        }
        result.onSuccess { status -> statusText.value = status }
        // Uses the exception's simple class name when the exception has no message.
        result.onFailure { err -> errorText.value = "Couldn't connect: " + (err.message ?: err.javaClass.simpleName) }
        // Runs after both branches, so the loading flag is reset on success and on failure.
        loadingState.value = false
    }
}
