/*
 * Handles a like tap on one note. It builds a copy of the note with the liked flag flipped and the
 * count moved by one, writes the copy into messages at index, then launches SessionRequestJob with
 * the original note and the new liked state.
 */
package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Flips the like state of a note in the list right away, then launches
 * [SessionRequestJob] for the same note.
 */
class ToggleLikeAction(
    val message: PubNote,
    val messages: SnapshotStateList<PubNote>,
    val index: Int,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val nowLiked = !(message.liked)
        val delta = if (nowLiked) 1 else -1

        // The like count never drops below zero
        val rawLikes = message.likes + delta
        // For example, likes 0 with liked true gives delta -1 and rawLikes -1, so 0 is stored.
        val newLikes = if (rawLikes < 0) 0 else rawLikes

        val updatedNote = PubNote(
            id = message.id,
            user = message.user,
            name = message.name,
            body = message.body,
            bg = message.bg,
            mood = message.mood,
            replies = message.replies,
            created = message.created,
            expires = message.expires,
            likes = newLikes,
            liked = nowLiked,
            mine = message.mine,
            sig = message.sig
        )
        // The list is updated before the job starts, so the change shows without waiting for the
        // job.
        messages.set(index, updatedNote)

        val task = SessionRequestJob(
            session = message,
            forceRefresh = nowLiked,
            chatList = messages,
            index = index
        )
        scope.launch(block = task)
    }
}
