package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Report on a public note, with the reason picked in its sheet (ReportReasonContent): ReportSubmitCoroutine sends it. */
internal class QuotedNoteSection(
    private val scope: CoroutineScope,
    private val repository: AccountManager,
    private val notes: SnapshotStateList<PubNote>,
    private val note: PubNote,
) : (String) -> Unit {
    override fun invoke(reason: String) {
        scope.launch { ReportSubmitCoroutine(notes, repository.context, note, reason).run() }
    }
}
