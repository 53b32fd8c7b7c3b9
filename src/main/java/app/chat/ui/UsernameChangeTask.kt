/*
 * Sends the current value of newName to the messenger's username change. On success it shows a
 * toast and runs onDone; if an Exception is thrown, its message goes into error instead.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor

/** Changes the account's username to [newName], reports the outcome and clears [loading]. */
internal class UsernameChangeTask(
    private val context: Context,
    private val onDone: () -> Unit,
    private val newName: MutableState<String>,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        try {
            AppAccessor.messenger.changeUsername(newName.value)
            val text = "Username changed to @" + newName.value
            Toast.makeText(context, ToastText.format(text), Toast.LENGTH_SHORT).show()
            onDone()
        } catch (e: Exception) {
            error.value = e.message ?: "Failed"
        } finally {
            // Runs whether the change succeeded or threw, so loading is cleared after both
            // outcomes.
            loading.value = false
        }
    }
}
