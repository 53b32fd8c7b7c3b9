package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.evdezo.chat.App
import app.chat.model.Message

/**
 * Downloads a message attachment. On failure, displays a Toast describing
 * the error; the busy state is cleared in every case.
 */
class DownloadFailureToast(
    val request: Message,
    val context: Context,
    val busyState: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            App.instance.messenger.downloadAttachment(request)
        } catch (e: Exception) {
            // A null exception message shows as the text "null".
            val message = LanguageManager.translate("Download failed: ${e.message}")
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } finally {
            // Runs on success and on any exception, so the busy flag is always cleared.
            busyState.value = false
        }
    }
}
