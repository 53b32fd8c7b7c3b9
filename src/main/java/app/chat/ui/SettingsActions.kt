/*
 * A click handler whose behaviour is chosen by its constructor. Id 0 calls onBack only when both
 * the Boolean state and hide are false. Id 1 hides or unhides the chat ids queued in a list, but
 * only once a hidden-chats PIN exists; otherwise it shows a toast.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor

class SettingsActions : () -> Unit {
    val id: Int
    val target: Any
    val state: Any
    /**
     * target and state are typed Any and cast back in invoke according to id, so id must match the
     * constructor that set them.
     */
    val hide: Boolean

    constructor(context: Context, queue: SnapshotStateList<String>, hide: Boolean) {
        id = 1
        target = context
        state = queue
        this.hide = hide
    }

    constructor(hide: Boolean, onBack: () -> Unit, backgroundColor: MutableState<Boolean>) {
        id = 0
        this.hide = hide
        target = onBack
        state = backgroundColor
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (id) {
            0 -> {
                if (!(state as MutableState<Boolean>).value && !hide) {
                    (target as () -> Unit)()
                }
            }
            else -> {
                // Hiding chats needs a PIN to have been set up
                if (AppAccessor.messenger.database.getStringKv("hide_pin") == null) {
                    val context = target as Context
                    Toast.makeText(context, "Set a hidden-chats PIN first (Security \u2192 Hidden chats)", Toast.LENGTH_LONG).show()
                } else {
                    val accountManager = AppAccessor.messenger
                    val queue = state as SnapshotStateList<String>
                    // The queue is copied to a plain list first. The flag passed is the inverse of
                    // hide, so hide=true unhides the chats.
                    accountManager.database.setChatsHidden(queue.toList(), !hide)
                    // Clearing after the database call empties the selection once it has been
                    // applied.
                    queue.clear()
                }
            }
        }
    }
}
