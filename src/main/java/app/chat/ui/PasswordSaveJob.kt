/*
 * Runs the password save off the main thread and reports the result through the Compose states it
 * receives. Recovery mode stores setupPass alone and never yields a notice; otherwise setupLogin
 * gets both fields and its return value picks the branch. Success and failure both reset
 * passSaving to false.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.tasks.NotificationHelper
import app.tasks.setPassword
import app.tasks.setupLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Saves the password; a non-null result from the login path is shown as a notice instead of closing.
internal suspend fun PasswordSaveJob(
    isRecovery: Boolean,
    setupPass: MutableState<String>,
    loginPass: MutableState<String>,
    passNoticeScope: CoroutineScope,
    passNoticeCtx: Context,
    onSaved: () -> Unit,
    passSaving: MutableState<Boolean>,
    savedNotice: MutableState<String?>,
    passError: MutableState<String?>,
) {
    // runCatching catches every Throwable, including cancellation from withContext, so a cancelled
    // save also ends in onFailure and sets passError.
    runCatching {
        if (isRecovery) {
            // Field values are read on the caller's thread before switching to IO.
            val pass = setupPass.value
            withContext(Dispatchers.IO) { setPassword(pass) }
            null
        } else {
            val pass = setupPass.value
            val login = loginPass.value
            withContext(Dispatchers.IO) { setupLogin(pass, login) }
        }
    }.onSuccess { notice ->
        passSaving.value = false
        if (notice != null) {
            savedNotice.value = notice
            // The backup runs in the notice scope, so it is not waited on before returning.
            passNoticeScope.launch { NotificationHelper.primary.runCloudBackupIfDue(passNoticeCtx) }
        } else {
            Toast.makeText(passNoticeCtx, "Password saved", Toast.LENGTH_SHORT).show()
            onSaved()
        }
    }.onFailure { e ->
        passSaving.value = false
        // A failure with a null message falls back to this fixed text.
        passError.value = e.message ?: "Couldn't save \u2014 check the connection"
    }
}
