package app.lock

import H0.d0_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs the connection check off the main thread and reports its result or its error. */
class ConnectionTester(
    private val serverUrl: d0_2<String>,
    private val userName: d0_2<String>,
    private val password: d0_2<String>,
    private val token: d0_2<String>,
    private val deviceId: d0_2<String>,
    private val sessionState: d0_2<*>,
    private val statusText: d0_2<String?>,
    private val errorText: d0_2<String?>,
    private val loadingState: d0_2<Boolean>
) {

    suspend fun run() {
        // Any exception from the check becomes an error message instead of propagating.
        val result = runCatching {
            withContext(Dispatchers.IO) { ReadPhraseCoroutine(serverUrl, userName, password, token, deviceId, sessionState) }
        }
        result.onSuccess { status -> statusText.value = status }
        // Falls back to the exception class name when the message is null.
        result.onFailure { err -> errorText.value = "Couldn't connect: " + (err.message ?: err.javaClass.simpleName) }
        // Cleared on both success and failure.
        loadingState.value = false
    }
}
