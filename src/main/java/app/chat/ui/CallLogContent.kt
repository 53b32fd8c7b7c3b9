/*
 * Renders one list item at a given index for several screens, and the integer kind picks which
 * layout and which casts apply. The constructor fields hold different things per kind. For a call
 * log row, source is a chat map, state holds a mutable state and context is an Android Context.
 * For an attachment cell, source, state and context are all mutable states. For a search row,
 * source is a callback, state is a ChatDatabase and context is the query string. For a sticker
 * cell, source is the sender and state and context are callbacks. Each branch casts these as its
 * layout needs, so a wrong combination fails at runtime with a cast error.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.backup.AttachmentJson.previewText
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.tasks.StickerSender
import coil.compose.AsyncImage
import org.json.JSONObject
import java.io.File

/**
 * Item content shared by several lists; [kind] selects the layout:
 * 0 call log row, 1 attachment grid cell, 2 search result row, 3 sticker grid cell.
 */
class CallLogContent(
    val items: List<*>,
    val source: Any?,
    val state: Any?,
    val context: Any?,
    val kind: Int
) {
    /**
     * Builds an attachment grid item with kind fixed at 1, and reorders its arguments so that the
     * second argument becomes the state field and the third becomes the source field.
     */
    constructor(
        items: List<*>,
        state: MutableState<*>,
        source: MutableState<*>,
        context: MutableState<*>
    ) : this(items, source, state, context, 1)

    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?, index: Int) {
        // Kind 0, 1 and 2 have their own branches, and every other value, not only 3, falls to the
        // sticker layout.
        when (this.kind) {
            0 -> {
                // Each call log item is a pair of a message and the number of calls it stands for.
                val item = items[index] as Pair<*, *>
                val message = item.first as Message
                val count = (item.second as Number).toInt()
                // getValue throws when the message's chatId has no key in the map, so the map must
                // hold the chat of every listed message.
                val chat = (source as Map<Any?, *>).getValue(message.chatId) as Chat
                val label = if (chat.isGroup) chat.title else AppAccessor.messenger.displayName(chat.userId)
                // Keyed on text and direction, so the call style is worked out again only when one
                // of them changes.
                val style = remember(message.text, message.outgoing) { callStyle(message.text, message.outgoing) }
                // The name turns red either when the style already uses the missed colour or when
                // the text begins with "Missed", so each of the two alone is enough.
                val highlight = style.color == MissedCallColor || message.text.startsWith("Missed")
                // The remembered handlers are rebuilt only when their keys change, which keeps the
                // clickable modifier from getting new lambdas on each recomposition.
                val onLongClick = remember(message) { RowAction(message, 0, state as MutableState<*>) }
                val onClick = remember(chat, message) { RowAction(1, chat, message, false) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .combinedClickable(onLongClick = onLongClick, onClick = onClick)
                        .padding(horizontal = 14.dp, vertical = 9.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Avatar(label, chat.avatar, 50, chat.isGroup)
                    Spacer(Modifier.width(14.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A count above one is added in brackets, so a count of 3 shows as
                            // "label (3)" and a count of 1 shows the label alone.
                            Text(
                                text = label + if (count > 1) " ($count)" else "",
                                modifier = Modifier.weight(1f, fill = false),
                                color = if (highlight) MissedCallColor else Color.Unspecified,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            if (chat.isGroup) {
                                Icon(
                                    Icons.Rounded.Groups,
                                    contentDescription = "Group call",
                                    modifier = Modifier.padding(start = 6.dp).size(16.dp),
                                    tint = MutedText
                                )
                            }
                            // The match is case sensitive, so the video icon appears only when the
                            // text holds the exact lowercase phrase.
                            if (message.text.contains("video call", ignoreCase = false)) {
                                Icon(
                                    Icons.Rounded.Videocam,
                                    contentDescription = "Video call",
                                    modifier = Modifier.padding(start = 6.dp).size(16.dp),
                                    tint = MutedText
                                )
                            }
                        }
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(style.icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = style.color)
                            Spacer(Modifier.width(5.dp))
                            // The subtitle joins date, time and style label, for example "date,
                            // time · label", with a middle dot before the label.
                            Text(
                                text = formatDate(message.timestamp) + ", " + ChatThemes.formatTime(message.timestamp) +
                                    " \u00b7 " + style.label,
                                color = if (style.color == NeutralCallColor) MutedText else style.color.copy(alpha = 0.9f),
                                fontSize = 13.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // In this layout context must be an Android Context, because the call button's
                    // action is built from it.
                    val androidContext = context as Context
                    val onCall = remember(androidContext, chat, message) {
                        RowActionWithTarget(androidContext, chat, message, 0)
                    }
                    IconButton(onClick = onCall) {
                        Icon(Icons.Rounded.Call, contentDescription = label)
                    }
                }
            }
            1 -> {
                val entry = items[index] as JSONObject
                val selectedState = state as MutableState<JSONObject>
                // A cell counts as selected when its "i" string equals that of the entry in the
                // selection state, so the border follows that state.
                val selected = selectedState.value.optString("i") == entry.optString("i")
                val onLongClick = remember(entry) { RowAction(entry, 5, source as MutableState<*>) }
                val onClick = remember(entry) {
                    RowActionWithTarget(entry, selectedState, context as MutableState<*>, 6)
                }
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .then(
                            if (selected) Modifier.border(2.dp, accentColor(), RoundedCornerShape(12.dp))
                            else Modifier
                        )
                        .combinedClickable(onLongClick = onLongClick, onClick = onClick)
                ) {
                    // The whole entry is passed on as its JSON text for the preview.
                    AttachmentPreview(entry.toString(), 34, null)
                }
            }
            2 -> {
                val message = items[index] as Message
                // Remembered per chat id, so the database lookup runs once per chat rather than on
                // every recomposition. The result may be null, which the fallbacks below handle.
                val chat = remember(message.chatId) { (state as ChatDatabase).getChat(message.chatId) }
                val onOpen = source as Function<*>
                val onClick = remember(onOpen, message) { RowAction(7, onOpen, message, false) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no chat found, the avatar shows "?" and the title stays empty.
                    Avatar(chat?.title ?: "?", chat?.avatar, 40, chat != null && chat.isGroup)
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Row {
                            Text(
                                text = chat?.title ?: "",
                                modifier = Modifier.weight(1f),
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1
                            )
                            Text(text = formatDate(message.timestamp), color = MutedText, fontSize = 12.sp)
                        }
                        val preview = previewText(message)
                        // Highlights every case-insensitive occurrence of the search query.
                        val builder = AnnotatedString.Builder()
                        var start = 0
                        // For example, with preview "Hello hello" and query "lo", the first match
                        // is at 3, so "Hel" is appended plain, "lo" bold, and start moves to 5.
                        // The next match is at 9, so " hel" is added plain and "lo" bold, and
                        // start reaches 11, the length, which ends the loop. An empty preview
                        // skips the loop and yields empty text.
                        while (start < preview.length) {
                            val query = context as String
                            val match = preview.indexOf(query, start, ignoreCase = true)
                            // The empty query check is needed because indexOf with an empty string
                            // returns start itself, and start would then never advance.
                            if (match < 0 || query.isEmpty()) {
                                // No further match or an empty query, so the remaining tail is appended unstyled.
                                builder.append(preview.substring(start))
                                break
                            }
                            builder.append(preview.substring(start, match))
                            builder.pushStyle(SpanStyle(color = accentColor(), fontWeight = FontWeight.Bold))
                            builder.append(preview.substring(match, match + query.length))
                            builder.pop()
                            // Searching again from the end of the match means overlapping
                            // occurrences are not highlighted twice.
                            start = match + query.length
                        }
                        Text(
                            text = builder.toAnnotatedString(),
                            color = MutedText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
            }
            else -> {
                // Each sticker item is a pair of its name and the image file shown in the cell.
                val pair = items[index] as Pair<*, *>
                val name = pair.first as String
                val file = pair.second as File
                val sender = source as StickerSender
                val onPick = state as (String) -> Unit
                val onDismiss = context as () -> Unit
                // The click action is built from the sender, the sticker name and both callbacks,
                // and it is rebuilt only when one of them changes.
                val onClick = remember(sender, name, onPick, onDismiss) {
                    StickerClickAction(sender, name, onPick, onDismiss, 2)
                }
                // ContentScale.Fit keeps the whole sticker visible inside the square, rounded cell
                // without cropping.
                AsyncImage(
                    model = file,
                    contentDescription = "Sticker",
                    modifier = Modifier
                        .aspectRatio(1f)
                        .padding(3.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .combinedClickable(onClick = onClick),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
