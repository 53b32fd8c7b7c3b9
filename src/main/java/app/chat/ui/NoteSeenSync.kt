package app.chat.ui

import app.tasks.AccountManager
import app.tasks.LocalNote
import org.json.JSONObject

/**
 * Skipping writes nothing and sends nothing.
 */
fun noteSeenSync(skip: Boolean, store: AccountManager, note: LocalNote) {
    if (skip) return
    val username = store.getUsername()
    val owner = note.owner
    // Only notes written by someone else are marked seen and reported back to their owner.
    if (owner != username && !note.seen) {
        val db = store.database
        // The seen flag is written locally before the receipt is sent.
        db.getWritableDatabase().execSQL("UPDATE notes SET seen=1 WHERE id=?", arrayOf<Any>(note.id))
        db.bumpVersion()
        val members = listOf(owner)
        val data = JSONObject().put("t", "note_seen").put("id", note.id)
        // The receipt goes only to the note's owner.
        store.launchDelivery(members, data, 0L)
    }
}
