package app.chat.ui

import android.content.Context
import android.widget.Toast
import app.tasks.AccountManager
import app.tasks.LocalNote
import org.json.JSONObject

/** A quick reaction to a contact's note: goes to the note's owner only (note_react), who records the view. */
internal class SendReaction(
    private val repository: AccountManager,
    private val note: LocalNote,
    private val emoji: String,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        repository.launchDelivery(listOf(note.owner), JSONObject().put("t", "note_react").put("id", note.id).put("e", emoji), 0L)
        Toast.makeText(context, "Sent $emoji", Toast.LENGTH_SHORT).show()
    }
}
