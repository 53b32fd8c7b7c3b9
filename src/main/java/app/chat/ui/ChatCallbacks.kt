package app.chat.ui

import android.net.Uri
import app.tasks.AccountManager
import app.backup.StickerChatHelper
import app.backup.EmojiUtils.importEmojiFromUri

internal class ChatCallbacks(val chat: AccountManager, val kind: Int) {
    /**
     * kind selects the callback, and arg must match its expected type or the cast throws.
     */
    fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // A null uri imports nothing.
            val uri = arg as Uri?
            if (uri != null) {
                importEmojiFromUri(this.chat, uri, "none")
            }
            Unit
        }
        1 -> {
            // Only the first element of the pair is used.
            this.chat.displayName((arg as Pair<*, *>).first as String)
        }
        2 -> {
            this.chat.displayName(arg as String)
        }
        else -> {
            val contactId = arg as String
            // Direct chats are keyed "u:" plus the contact id, and no chat row means no notice.
            val chatRow = chat.database.getChat("u:$contactId")
            if (chatRow != null) {
                StickerChatHelper.sendSystemMessage(this.chat, chatRow.id, "Safety number with $contactId changed. Verify it in chat info.")
            }
            Unit
        }
    }

    companion object {
        /**
         * Opens chat [chatId] (TaskRunnable kind 1, a message's "open in chat"): MainActivity comes up with it as its
         * "chat" extra, as from a notification; the chat shows from its newest messages, [msgId] aside.
         */
        @JvmField
        val openMessage: (String, String?) -> Unit = { chatId, _ ->
            val app = app.backup.AppAccessor.app
            app.startActivity(android.content.Intent(app, com.evdezo.chat.MainActivity::class.java).putExtra("chat", chatId)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }
}
