package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiService
import app.tasks.PubNote
import kotlinx.coroutines.launch

/**
 * Reports [report] with [reportReason], removes it from [store] and confirms with a toast.
 * A failed report request is ignored.
 */
class ReportSubmitCoroutine(
    val store: SnapshotStateList<PubNote>,
    val context: Context,
    val report: PubNote,
    val reportReason: String,
) {
    suspend fun run() {
        // A failed request is swallowed, so the removal and the toast still happen.
        runCatching { ApiService.reportNote(report.id, reportReason) }
        store.removeAll(EntryMatcher(report, 0))
        Toast.makeText(context, "Reported. Thanks — you won't see it again.", 0).show()
    }
}

/** Reports [note] with [reason] in the background; a failed request is ignored, as ReportSubmitCoroutine does. */
fun app.tasks.AccountManager.reportError(note: PubNote, reason: String) {
    scope.launch { runCatching { ApiService.reportNote(note.id, reason) } }
}
