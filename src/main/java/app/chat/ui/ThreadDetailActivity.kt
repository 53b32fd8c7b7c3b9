/*
 * Runs the note deletion in a coroutine on the account's scope and shows the confirmation toast
 * only after DeleteNoteJob returns.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import app.tasks.PubNote
import kotlinx.coroutines.launch

/** Delete on one's own public note: DeleteNoteJob on the account's scope, then a toast. */
internal class ThreadDetailActivity(
    private val repository: AccountManager,
    private val note: PubNote,
    private val notes: SnapshotStateList<PubNote>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        repository.scope.launch {
            DeleteNoteJob(repository, notes, note).invoke(this)
            // Posting to the main looper lets the toast show whatever thread the scope uses; if
            // the job throws, this line is never reached and no toast appears.
            android.os.Handler(android.os.Looper.getMainLooper()).post { Toast.makeText(context, "Note deleted", Toast.LENGTH_SHORT).show() }
        }
    }
}
