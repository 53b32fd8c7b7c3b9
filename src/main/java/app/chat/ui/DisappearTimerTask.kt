/*
 * Clears a pending flag and then, only when the chosen timer differs from the chat's, stores the
 * new value, bumps the database version, posts a local system notice and sends a timer message to
 * every recipient of the chat.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.DurationFormat
import app.backup.StickerChatHelper
import app.chat.model.Chat
import app.tasks.AccountManager

import org.json.JSONObject

/** Applies a new disappearing-message timer to a chat and tells its members about it. */
internal class DisappearTimerTask(
    private val chat: Chat,
    private val seconds: Int,
    private val store: AccountManager,
    private val chatId: String,
    private val pendingFlag: MutableState<Boolean?>
) : () -> Any? {

    override fun invoke(): Any? {
        // The flag is cleared even when the value is unchanged, so picking the current timer still
        // resets it.
        pendingFlag.value = false
        if ((chat.disappearSec != seconds)) {
            val st = store
            val id = chatId
            val s = seconds
            val db = st.database.getWritableDatabase()
            db.execSQL("UPDATE chats SET disappear=? WHERE id=?", arrayOf<Any?>(s, id))
            st.database.bumpVersion()
            StickerChatHelper.sendSystemMessage(st, id, if ((s == 0)) "You turned off disappearing messages" else ("You set messages to disappear after " + DurationFormat.format(s)))
            val obj = JSONObject().put("t", "timer").put("sec", s)
            // Group ids carry a g: prefix, and the bare group id is added to the message: g:abc at
            // 3600 seconds sends {t: timer, sec: 3600, g: abc}, while 0 seconds reports timers as
            // off.
            if (id.startsWith("g:", false)) {
                obj.put("g", id.removePrefix("g:"))
            }
            val recipients = st.getChatRecipients(id)
            st.launchDelivery(recipients, obj, 0L)
        }
        return Unit
    }
}
