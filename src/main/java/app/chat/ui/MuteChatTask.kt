/*
 * Combines two chat menu actions in one invokable, chosen by constructor argument order: (chatId,
 * chat, state) toggles muting and (chat, chatId, state) opens the user. Both first reset the given
 * state and then act.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.backup.AppAccessor
import app.chat.model.Chat

// switchingId 0 opens the chat's user (if any), otherwise toggles the chat's muted flag.
internal class MuteChatTask private constructor(private val switchingId: Int, private val chatId: String, private val chat: Chat, private val state: MutableState<*>) : () -> Unit {

    constructor(chatId: String, chat: Chat, state: MutableState<*>) : this(1, chatId, chat, state)

    constructor(chat: Chat, chatId: String, state: MutableState<*>) : this(0, chatId, chat, state)

    override fun invoke() {
        if (switchingId == 0) {
            (state as MutableState<Any?>).value = null
            // Groups and the self chat pass null instead of a user id.
            changeUsername(if (chat.isGroup || chat.isSelf) null else chat.userId, chatId)
            return
        }
        (state as MutableState<Boolean>).value = false
        val database = AppAccessor.database
        // The new value inverts the flag of the chat object captured at construction; an unmuted
        // chat is written as 1.
        val muted = if (!chat.muted) 1 else 0
        database.writableDatabase.execSQL("UPDATE chats SET muted=? WHERE id=?", arrayOf<Any>(muted, chatId))
        database.bumpVersion()
    }
}
