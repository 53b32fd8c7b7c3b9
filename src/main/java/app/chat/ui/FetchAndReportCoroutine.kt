/*
 * Coroutine body that fetches a user for the query and passes the result to onResult, or stores
 * the exception's message in errorMessage.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.CoroutineScope

class FetchAndReportCoroutine(
    val onResult: (Any?) -> Unit,
    val query: String,
    val errorMessage: MutableState<String?>,
    val busy: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            onResult(ApiService.fetchUser(query))
        } catch (e: Exception) {
            errorMessage.value = e.message
        } finally {
            // Runs on success and failure alike, so busy is cleared either way.
            busy.value = false
        }
    }
}
