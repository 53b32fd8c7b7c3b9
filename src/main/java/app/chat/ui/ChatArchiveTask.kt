/*
 * Case 0 reads chatsState as a Boolean and writes the opposite value into the archived column of
 * every selected chat; any other case reads chatsState as a Long folder id and hands the selected
 * ids to setFolderChats. Both cases copy the selection with toList before clearing it, so the ids
 * being written stay fixed.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.chat.model.ChatDatabase

/** Sets the archived flag of the selected chats, or updates their folder, then clears the selection. */
class ChatArchiveTask(
    val database: ChatDatabase,
    val selection: SnapshotStateList<String>,
    val chatsState: MutableState<*>,
    val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> run {
                val s = selection
                val chatIds: Collection<*> = s.toList()
                val foldersSnapshot = chatsState.value as Boolean
                // A true state writes archived=0 and a false state writes 1.
                val next = if (foldersSnapshot) 0 else 1
                val db = database
                for (id in chatIds) {
                    db.writableDatabase.execSQL("UPDATE chats SET archived=? WHERE id=?", arrayOf(next, id as String))
                }
                // This is called once, after all rows are written, not once per chat.
                db.bumpVersion()
                s.clear()
            }

            else -> run {
                val folderId = chatsState.value as Long
                val s = selection
                val chatIds = s.toList()
                database.setFolderChats(folderId, chatIds, false)
                s.clear()
            }
        }

        return Unit
    }
}
