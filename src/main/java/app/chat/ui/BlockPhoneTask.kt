package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.api.ApiService
import app.tasks.AccountManager

/** Allows or blocks the pending sign-in request and reports the result. */
internal class BlockPhoneTask(
    private val accountManager: AccountManager,
    private val loginId: String,
    private val approve: Boolean,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // Failures are caught here, so the pending prompt below is cleared whether or not the
        // answer reached the server.
        runCatching { ApiService.answerLogin(loginId, approve) }
            .onSuccess {
                val text = when {
                    // Approving means this phone signs out and is erased.
                    approve -> "Allowed — this phone will now be signed out and erased"
                    else -> "Blocked"
                }
                // LENGTH_LONG gives the longer approve warning time to be read.
                Toast.makeText(
                    context,
                    text,
                    Toast.LENGTH_LONG,
                ).show()
            }
            .onFailure {
                Toast.makeText(
                    context,
                    it.message ?: "Failed",
                    Toast.LENGTH_SHORT,
                ).show()
            }

        // Decided — drop the pending prompt.
        accountManager.currentFrame.value = null
    }
}
