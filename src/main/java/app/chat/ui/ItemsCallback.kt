package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Message

/**
 * The chat list while it searches for [query] (FolderContentLambda): the chats found, then the messages found, a tap
 * opening the chat ([onOpen] with the chat id and the message id); nothing found says so.
 */
class ItemsCallback(
    private val chats: List<*>,
    private val messages: List<*>,
    private val onOpen: (Any?, Any?) -> Unit,
    private val editState: MutableState<*>,
    private val database: ChatDatabase,
    private val query: String,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        if (chats.isEmpty() && messages.isEmpty()) {
            list.item { Text("Nothing found for \u201c$query\u201d", Modifier.padding(16.dp), color = AppColors.secondaryText()) }
        }
        list.items(chats.size) { index ->
            val chat = chats[index] as Chat
            Text(chat.title, Modifier.fillMaxWidth().clickable { onOpen(chat.id, null) }.padding(16.dp, 12.dp))
        }
        list.items(messages.size) { index ->
            val message = messages[index] as Message
            Text(message.text, Modifier.fillMaxWidth().clickable { onOpen(message.chatId, message.id) }.padding(16.dp, 12.dp), maxLines = 2)
        }
        return Unit
    }
}
