/*
 * Consumes the pending text in the activity's dataState when no send is busy and a username
 * exists. A call link is written back into validationError, while any other text is opened by the
 * messenger and leads to navigation to that conversation's chat route. An opening failure shows
 * its translated message as a long toast.
 */
package app.tasks

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import android.widget.Toast
import app.call.CallLinks
import app.chat.ui.LanguageManager
import app.backup.AppAccessor
import com.evdezo.chat.MainActivity
import org.signal.libsignal.internal.m_2

class MessageSender(
    private val activity: MainActivity,
    private val validationError: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
    private val errorReporter: NavController,
) {
    suspend fun send() {
        val text = activity.dataState.value as String?
        if (text == null || busyState.value) {
            return
        }
        // Returning here leaves the text in dataState, because it is cleared only on the next
        // line.
        if (!AppAccessor.messenger.hasUsername()) {
            return
        }
        activity.dataState.value = null
        // Call links are handed back instead of being opened as a chat
        if (CallLinks.parseCallLinkUrl(text) != null) {
            validationError.value = text
            return
        }
        // runCatching keeps a thrown error from reaching the caller, so it ends up in the toast
        // below.
        val result = runCatching { AppAccessor.messenger.openLink(text) }
        result.onSuccess { conversationId ->
            errorReporter.navigate("chat/${conversationId}", m_2(20))
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            Toast.makeText(activity, LanguageManager.translate(throwable.message ?: ""), Toast.LENGTH_LONG).show()
        }
    }
}
