package app.chat.ui

import app.tasks.PubNote
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Flips the like state of a note in the list right away, then launches
 * [SessionRequestJob] for the same note.
 */
class ToggleLikeAction(
    val message: PubNote,
    val messages: R0.s_2,
    val index: Int,
    val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val nowLiked = !(message.liked)
        val delta = if (nowLiked) 1 else -1

        // The like count never drops below zero
        val rawLikes = message.likes + delta
        // With likes at 0 and an unlike, delta is -1 and rawLikes is -1, so the count is clamped
        // to 0.
        val newLikes = if (rawLikes < 0) 0 else rawLikes

        val updatedNote = PubNote(
            id = message.id,
            user = message.user,
            name = message.name,
            body = message.body,
            background = message.background,
            mood = message.mood,
            replies = message.replies,
            createdAt = message.createdAt,
            expiresAt = message.expiresAt,
            likes = newLikes,
            liked = nowLiked,
            mine = message.mine,
            signature = message.signature
        )
        // The list entry is replaced before the job starts, so the flip is visible without waiting
        // for it.
        messages.set(index, updatedNote)

        // The job gets the original message, not updatedNote, together with nowLiked.
        val task = SessionRequestJob(
            message = message,
            nowLiked = nowLiked,
            messages = messages,
            index = index
        )
        scope.launch(block = task)
    }
}
