package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiService
import app.tasks.PubNote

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
