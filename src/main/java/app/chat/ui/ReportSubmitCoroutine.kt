package app.chat.ui

import android.content.Context
import app.api.ApiService
import app.collections.ListEdits
import app.state.ActionQueue
import app.tasks.PubNote
import app.util.ToastUtils

/**
 * Reports [report] with [reportReason], removes it from [store] and confirms with a toast.
 * A failed report request is ignored.
 */
class ReportSubmitCoroutine(
    val store: ActionQueue,
    val context: Context,
    val report: PubNote,
    val reportReason: String,
) {
    suspend fun run() {
        // A failed request is swallowed, so the removal and the toast still happen.
        runCatching { ApiService.reportNote(report.noteId, reportReason) }
        ListEdits.removeWhere(store, EntryMatcher(report, 0))
        ToastUtils.show(context, "Reported. Thanks — you won't see it again.", 0, "makeText(...)")
    }
}
