package app.chat.ui

import androidx.compose.runtime.MutableState
import app.chat.model.ChatDatabase
import app.functions.Callback
import app.state.ActionQueue

/** Sets the archived flag of the selected chats, or updates their folder, then clears the selection. */
class ChatArchiveTask(
    val database: ChatDatabase,
    val selection: ActionQueue,
    val chatsState: MutableState<*>,
    val caseIndex: Int,
) : Callback {
    override fun execute(): Any? {
        when (caseIndex) {
            0 -> run {
                val s = selection
                val chatIds: Collection<*> = s.snapshot().items
                // A true state writes archived=0 and a false state writes 1.
                val foldersSnapshot = isChecked(chatsState)
                val next = if (foldersSnapshot) 0 else 1
                val db = database
                for (id in chatIds) {
                    // One UPDATE runs per id. A non-String id throws partway through, leaving
                    // earlier rows changed and the selection uncleared.
                    db.writableDatabase.execSQL("UPDATE chats SET archived=? WHERE id=?", arrayOf(next, id as String))
                }
                // Runs once after all the writes and before the selection is cleared.
                db.bumpVersion()
                s.clear()
            }

            else -> run {
                val folderId = readLong(chatsState)
                val s = selection
                val chatIds = s.snapshot().items
                database.setFolderChats(folderId, chatIds, false)
                s.clear()
            }
        }

        return Unit
    }
}
