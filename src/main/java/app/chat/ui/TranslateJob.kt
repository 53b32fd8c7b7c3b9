/*
 * Starts a chat with the text in query through the app's messenger and passes the result to
 * action. Any other exception puts its message into message, and finally clears loading on every
 * path.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import com.evdezo.chat.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

internal class TranslateJob(
    private val action: (Any?) -> Unit,
    private val query: MutableState<String>,
    private val message: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val app = App.instance
            val messenger = AppAccessor.messenger
            val value = query.value
            val result = messenger.startChatWith(value)
            action(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = e.message
        } finally {
            setBusy(loading, false)
        }
    }
}
