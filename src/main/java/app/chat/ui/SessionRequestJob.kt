/*
 * A coroutine body that asks ApiService to like a note and, if the call throws, puts the original
 * note back at its list position.
 */
package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiService
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class SessionRequestJob(
    val session: PubNote,
    val forceRefresh: Boolean,
    val chatList: SnapshotStateList<PubNote>,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result: Result<JSONObject> = runCatching { ApiService.likeNote(session.id, forceRefresh) }
        // On failure, put the original note back if the slot still holds the same note
        if (result.exceptionOrNull() != null) {
            val currentNote = chatList.getOrNull(index)
            // The id check skips a slot that now holds a different note. An index past the end
            // yields null and changes nothing.
            if (currentNote != null && currentNote.id == session.id) {
                chatList[index] = session
            }
        }
    }
}
