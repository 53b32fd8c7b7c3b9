package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiService
import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Report on a public note: the report goes to the server (a failure is ignored) and the note leaves the list. */
internal class QuotedNoteSection(
    private val scope: CoroutineScope,
    private val repository: AccountManager,
    private val notes: SnapshotStateList<PubNote>,
    private val note: PubNote,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            runCatching { ApiService.reportNote(note.id, "Reported by @${repository.getUsername()}") }
            notes.removeAll(EntryMatcher(note, 0))
        }
    }
}
