package app.chat.ui

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.app.NotificationManagerCompat
import app.backup.AppAccessor

/**
 * The mute toggle of the chat list's selection bar: unmutes the selected chats when all of them are
 * muted ([allMuted]), otherwise mutes them all and takes their notifications away; then the
 * selection is cleared.
 */
class ContextSelectionAction(
    private val context: Context,
    private val selected: SnapshotStateList<String>,
    private val allMuted: Boolean,
) : () -> Unit {
    override fun invoke() {
        val database = AppAccessor.database
        for (id in selected.toList()) {
            database.writableDatabase.execSQL("UPDATE chats SET muted=? WHERE id=?", arrayOf<Any>(if (allMuted) 0 else 1, id))
            // The notification id is the chat id's hash code, as when it was posted.
            if (!allMuted) NotificationManagerCompat.from(context).cancel(id.hashCode())
        }
        database.bumpVersion()
        selected.clear()
    }
}
