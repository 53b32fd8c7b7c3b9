package app.chat.ui

import android.content.Context
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import app.tasks.AccountManager
import app.tasks.NoteStore
import app.tasks.PubNote

/**
 * Opens the chat for [request]. The result goes to [onResult]; on failure the
 * error message is shown in a short toast instead.
 */
class OpenChatLauncher(
    val onResult: Function1<Any?, Unit>,
    val repository: AccountManager,
    val request: PubNote,
    val context: Context
) {

    suspend fun open() {
        // runCatching catches every Throwable from sendNoteReply; cancellation is rethrown, and any
        // other failure ends in the toast branch.
        val result = runCatching {
            NoteStore.sendNoteReply(repository, request)
        }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        if (result.isSuccess) {
            onResult(result.getOrNull())
        } else {
            // An exception with a null message falls back to the fixed text.
            val message = result.exceptionOrNull()?.message ?: "Couldn't open the chat"
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
