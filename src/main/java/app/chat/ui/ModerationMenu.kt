package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.PubNote
import app.tasks.SendNoteCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** "Block @user" on a public note: blocks its author on the server and hides all of the author's notes. */
internal class ModerationMenu(
    private val scope: CoroutineScope,
    private val notes: SnapshotStateList<PubNote>,
    private val context: Context,
    private val note: PubNote,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            SendNoteCoroutine(note.user, true).run()
            notes.removeAll(EntryMatcher(note, 1))
            Toast.makeText(context, "@${note.user} blocked", Toast.LENGTH_SHORT).show()
        }
    }
}
