/*
 * Runs a cloud login restore using the values held in the supplied states, then branches on
 * whether a backup came back. Without a backup, it starts a messaging session and the background
 * service, shows a toast and calls onSuccess. With a backup, it relaunches the app's launch
 * activity in a new task and kills the current process. A failure clears the loading flag and
 * shows an error message.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.os.Process
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.backup.ServiceStarter
import app.tasks.CloudLoginRestore
import app.tasks.RecoveryMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoginFlow(
    private val context: Context,
    private val usernameState: MutableState<String>,
    private val settingsState: MutableState<RecoveryMethod>,
    private val tokenState: MutableState<String>,
    private val deviceIdState: MutableState<String>,
    private val bindingState: MutableState<String>,
    private val listenerState: MutableState<Float?>,
    private val onSuccess: () -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>
) {
    suspend fun login() {
        val result = runCatching {
            // Only the restore runs on the IO dispatcher. The toasts and state writes that follow
            // run on the caller's dispatcher.
            withContext(Dispatchers.IO) { CloudLoginRestore(usernameState.value, SettingsPairLambda(bindingState, listenerState, 0), settingsState.value, tokenState.value, deviceIdState.value, context).restore() }
        }
        result.onSuccess { restored ->
            if (!restored.restored) {
                AppAccessor.messenger.startSession()

                ServiceStarter.start(context)
                Toast.makeText(context, "Logged in. There was no cloud backup yet, so old chats couldn't come back.", Toast.LENGTH_LONG).show()
                onSuccess()
            } else {
                Toast.makeText(context, "Welcome back — restarting RA1", Toast.LENGTH_LONG).show()
                delay(1_000)
                // Relaunch the app in a fresh task so the restored data is loaded from scratch.
                val i = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                context.startActivity(i)
                // Killing the process right after starting the new task means no state loaded
                // before the restore stays in memory.
                Process.killProcess(Process.myPid())
            }
        }
        // This is reached only on failure. On success, loadingState is not reset here.
        result.exceptionOrNull()?.let {
            loadingState.value = false
            errorState.value = (it.message ?: "Login failed")
        }
    }
}
