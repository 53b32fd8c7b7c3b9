package app.chat.ui

import app.backup.AppAccessor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.evdezo.chat.App
import com.evdezo.chat.call.CallActivity

class ChatPinAction(
    private val kind: Int,
    private val target: Any?,
    private val enabled: Boolean,
) : () -> Unit {

    /**
     * Builds kind 1, pinning or unpinning the given selection.
     */
    constructor(selected: SnapshotStateList<String>, enabled: Boolean) : this(1, selected, enabled)

    /**
     * kinds: 0 = set a boolean state, 1 = pin or unpin the selected chats, 2 = run the callback when enabled,
     * else = call action on the call screen.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val ids: Boolean = enabled
        when (kind) {
            // Writes the enabled flag into the target state.
            0 -> (target as MutableState<Boolean>).value = ids

            1 -> {
                val ts = target as SnapshotStateList<String>
                // Iterates over a copy, so clearing the list afterwards is unaffected.
                for (cid in ts.toList()) {
                    val database = AppAccessor.messenger.database
                    // enabled true writes pinned=0, false writes pinned=1.
                    database.writableDatabase.execSQL(
                        "UPDATE chats SET pinned=? WHERE id=?",
                        arrayOf<Any>(if (ids) 0 else 1, cid)
                    )
                    // Bumped once per chat updated.
                    database.bumpVersion()
                }
                ts.clear()
            }

            2 -> if (enabled) (target as () -> Unit).invoke()

            else -> {
                // enabled asks for camera permission and answers with video if granted; otherwise the
                // call is answered without video.
                val activity = target as CallActivity
                if (enabled) activity.requireCamera { AppAccessor.calls.answer(it) }
                else AppAccessor.calls.answer(false)
            }
        }
    }
}
