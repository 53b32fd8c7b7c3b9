package app.chat.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.tasks.Lang
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/*
 * The pieces that ChatScreenActions' kinds lay out or start: the search's two lists (chats, then messages, each under
 * its header, or a notice when both are empty) and a voice message's transcription in a picked language.
 */

/** The header over the chats found (ChatScreenActions kind 2): ChatScreenSlots 13. */
@Suppress("UNCHECKED_CAST")
val firstListHeader = ChatScreenSlots(13) as @Composable LazyItemScope.() -> Unit

/** The header over the messages found (ChatScreenActions kind 2): ChatScreenSlots 14. */
@Suppress("UNCHECKED_CAST")
val secondListHeader = ChatScreenSlots(14) as @Composable LazyItemScope.() -> Unit

/** A chat found (ListRowContent kind 3): its title; a tap hands its id to [onOpen] with no message. */
@Composable
fun foundChatRow(item: Any?, onOpen: (Any?, Any?) -> Any?) {
    val chat = item as Chat
    ShowTextLine(chat.title, Modifier.fillMaxWidth().clickable { onOpen(chat.id, null) }.padding(horizontal = 16.dp, vertical = 12.dp))
}

/** A message found (ListItemContent's search row): its chat's title and its text; a tap opens the chat at it. */
@Composable
fun foundMessageRow(item: Any?, onOpen: (Any?, Any?) -> Any?, database: ChatDatabase) {
    val message = item as Message
    val title = database.getChat(message.chatId)?.title ?: message.chatId
    ShowTextLine(title + ": " + message.text, Modifier.fillMaxWidth().clickable { onOpen(message.chatId, message.id) }.padding(horizontal = 16.dp, vertical = 12.dp))
}

/** Neither list found anything for [query]. */
@Composable
fun emptyResults(query: String) {
    showMessage("Nothing found for \u201c$query\u201d")
}

/**
 * Transcribes the voice message [message], whose audio is the file at [path], with the speech model [lang] on this
 * device (TranscribeFileJob, as the message's Transcribe does); [busy] is set while it runs.
 */
@Suppress("UNCHECKED_CAST")
fun startVoiceReply(path: String, scope: CoroutineScope, busy: MutableState<Any?>, context: android.content.Context, message: Message, lang: Lang) {
    busy.value = true
    scope.launch { TranscribeFileJob(context, File(path), lang, message, busy as MutableState<Boolean>)(this) }
}
