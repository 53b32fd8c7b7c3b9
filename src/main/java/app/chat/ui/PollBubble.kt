package app.chat.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.model.Message
import org.json.JSONObject

/**
 * A poll in the chat (MessageBubble's "poll" type): the question, then each option with its votes (the message's
 * reactions under the option's index), the own choice ticked. A tap votes or takes the vote back (PollVoteTask); in
 * a multiple-answer poll each option toggles on its own. While messages are being selected a tap selects instead.
 * In a group the voters' names follow each count.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PollBubble(message: Message, isGroup: Boolean, selecting: Boolean, onTapSelecting: () -> Unit, onLong: () -> Unit) {
    val poll = runCatching { JSONObject(message.text) }.getOrElse { JSONObject() }
    val options = poll.optJSONArray("o")?.let { o -> (0 until o.length()).map { o.optString(it) } } ?: emptyList()
    val multiple = poll.optBoolean("m")
    val messenger = AppAccessor.messenger
    val me = messenger.getUsername()
    val mine = options.indices.filter { message.reactions[it.toString()]?.contains(me) == true }.toSet()
    val total = message.reactions.filterKeys { k -> k.toIntOrNull()?.let { it in options.indices } == true }.values.flatten().toSet().size
    Column(Modifier.widthIn(min = 200.dp).combinedClickable(onLongClick = onLong) { if (selecting) onTapSelecting() }) {
        ShowTextLine("📊 " + poll.optString("q"), fontSize = 16.sp)
        ShowTextLine(if (multiple) "Multiple answers" else "Poll", fontSize = 12.sp, color = MutedText)
        options.forEachIndexed { index, option ->
            val voters = message.reactions[index.toString()].orEmpty()
            val vote = PollVoteTask(selecting, onTapSelecting, multiple, index in mine, mine, index, message)
            ShowTextLine((if (index in mine) "✓ " else "○ ") + option + " · " + voters.size +
                    (if (isGroup && voters.isNotEmpty()) " (" + voters.joinToString(", ") { messenger.displayName(it) } + ")" else ""),
                Modifier.combinedClickable(onLongClick = onLong, onClick = vote).padding(vertical = 6.dp))
        }
        ShowTextLine(if (total == 1) "1 vote" else "$total votes", fontSize = 12.sp, color = MutedText)
    }
}
