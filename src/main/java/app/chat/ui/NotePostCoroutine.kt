package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import app.chat.core.postNote
import app.api.ApiException
import app.chat.util.ToastUtils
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
        // Every field is read once at this point, so later edits do not change the request. toList
        // copies the audience list.
        val result = runCatching {
            source.postNote(
                titleState.value,
                visibilityState.value,
                contentState.value,
                selectedState.value,
                timeoutState.value,
                privateState.value,
                scope.toList()
            )
        }

        // The preference is written before the dismissal, so it is already saved when the dialog
        // closes.
        if (result.isSuccess) {
            // A hand-picked audience is remembered as "contacts".
            source.prefs.put(
                "note_last_priv",
                if (selectedState.value == "selected") "contacts" else selectedState.value
            )
            ToastUtils.show(sc, "Note posted", 0, "makeText(...)")
            // postingState is not reset here, because the dialog is dismissed.
            onDismiss()
        }
        result.exceptionOrNull()?.let { e ->
            postingState.value = false
            // The message comes from an ApiException first, then from any exception, then the
            // fixed text.
            val msg = (e as? ApiException)?.message ?: e.message ?: "Couldn't post"
            ToastUtils.show(sc, msg, 1, "makeText(...)")
        }
    }
}
