/*
 * Posts a note built from the form's current state values and the audience list, then handles the
 * outcome in the same coroutine. All state values are read once when the post starts. On success
 * it saves the last audience choice, shows a short toast and calls onDismiss. On failure it clears
 * the posting flag and shows a long toast with the error text. Cancellation is passed on rather
 * than reported.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import app.api.ApiException
import android.widget.Toast
import app.tasks.NoteStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class NotePostCoroutine(
    private val source: AccountManager,
    private val scope: SnapshotStateList<String>,
    private val titleState: MutableState<String>,
    private val visibilityState: MutableState<Int>,
    private val contentState: MutableState<String>,
    private val selectedState: MutableState<String>,
    private val timeoutState: MutableState<Long>,
    private val privateState: MutableState<Boolean>,
    private val sc: Context,
    private val onDismiss: () -> Unit,
    private val postingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // runCatching also catches CancellationException, which is why the failure branch rethrows
        // it; scope.toList() sends a copy of the list as it is at this moment.
        val result = runCatching {
            NoteStore.postNote(
                source,
                titleState.value,
                visibilityState.value,
                contentState.value,
                selectedState.value,
                timeoutState.value,
                privateState.value,
                scope.toList()
            )
        }

        if (result.isSuccess) {
            // A hand-picked audience is remembered as "contacts".
            source.database.putStringKv(
                "note_last_priv",
                if (selectedState.value == "selected") "contacts" else selectedState.value
            )
            Toast.makeText(sc, "Note posted", 0).show()
            // postingState is left as it is on success; it is only reset on failure.
            onDismiss()
        }
        // Without this rethrow, a cancelled post would show an error toast and the coroutine would
        // not see its own cancellation.
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) throw e
            postingState.value = false
            // Message falls back in order: the exception's message, then "Couldn't post" when it
            // has none.
            val msg = (e as? ApiException)?.message ?: e.message ?: "Couldn't post"
            // Duration 1 is Toast.LENGTH_LONG, so errors stay on screen longer than the success
            // toast, which uses 0 (LENGTH_SHORT).
            Toast.makeText(sc, msg, 1).show()
        }
    }
}
