package app.chat.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.backup.AppAccessor
import app.chat.model.Message
import coil.compose.AsyncImage
import java.io.File
import java.text.BreakIterator

/*
 * The message bubble's pieces (ChatMessageKt.MessageBubble and CallBubble, area C1) that no file defined, each as
 * the bubble calls it.
 */

/** What a call bubble shows for a stored call summary (buildCallInfo). */
data class CallInfo(val color: Color, val icon: ImageVector, val title: String, val subtitle: String)

/** A received bubble's gradient ends in the palette's lower incoming colour. */
val theirBubbleEnd: Color get() = Color(AppTheme.currentColors().inBottom)

/** The view-once message the chat shows opened: set by a tap on it, while it is still unopened in the database. */
val openedViewOnce = mutableStateOf<Message?>(null)

fun openViewOnce(message: Message) {
    openedViewOnce.value = AppAccessor.database.getMessage(message.id)?.takeIf { it.once == 1 }
}

/** Opens a message's attachment in the viewer (route view/{id}, RouteCallback kind 0), which fetches it first. */
fun openAttachment(message: Message) {
    openRoute?.invoke("view/${message.id}")
}

/** The attachment's type: the one it came with, else the one its name's extension gives. */
fun resolveMimeType(name: String, mime: String): String {
    if (mime.isNotBlank() && mime != "application/octet-stream") return mime
    val extension = name.substringAfterLast('.', "").lowercase()
    return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
}

/** Calls the message's other party back, by voice or video (CallLaunchAction, as the call log's entry does). */
fun startCallBack(context: android.content.Context, message: Message, video: Boolean) {
    CallLaunchAction(false, {}, message, context, video).invoke()
}

/** The text's user-perceived characters, blanks left out. */
fun splitEmojis(text: String): List<String> {
    val graphemes = ArrayList<String>()
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(text)
    var start = iterator.first()
    var end = iterator.next()
    while (end != BreakIterator.DONE) {
        val grapheme = text.substring(start, end)
        if (grapheme.isNotBlank()) graphemes.add(grapheme)
        start = end
        end = iterator.next()
    }
    return graphemes
}

private fun isEmoji(grapheme: String): Boolean {
    val first = grapheme.codePointAt(0)
    val type = Character.getType(first)
    return first >= 0x1F000 || type == Character.OTHER_SYMBOL.toInt() ||
        (grapheme.length > 1 && grapheme.codePoints().anyMatch { it == 0xFE0F || it == 0x20E3 })
}

/** How many emoji a text of emoji alone holds (one to three are drawn large); 0 when it holds anything else. */
fun emojiOnlyCount(text: String): Int {
    val graphemes = splitEmojis(text)
    if (graphemes.isEmpty() || graphemes.size > 3 || !graphemes.all(::isEmoji)) return 0
    return graphemes.size
}

/** A sticker's picture. */
@Composable
fun StickerImage(file: File, modifier: Modifier) {
    AsyncImage(model = file, contentDescription = null, modifier = modifier)
}

/** One's own message's status mark (ButtonLabelLambda kind 27), as Crossfade's content. */
val statusTicks: @Composable (Int) -> Unit = { status -> ButtonLabelLambda(27).invoke(status, androidx.compose.runtime.currentComposer, 0) }

/**
 * A round video message: it plays once its file is here ([path]); until then a tap fetches it ([onDownload]).
 * While messages are being selected, a tap selects ([onTap]).
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun VideoNoteBubble(path: String?, duration: Long, downloading: Boolean, mine: Boolean, onDownload: () -> Unit, onTap: (() -> Unit)?, onLong: () -> Unit) {
    Box(
        Modifier
            .size(200.dp)
            .clip(CircleShape)
            .background(if (mine) ChatThemes.getOutgoingColor() else theirBubbleEnd)
            .combinedClickable(onLongClick = onLong, onClick = { if (onTap != null) onTap() else if (path == null) onDownload() }),
        contentAlignment = Alignment.Center,
    ) {
        if (path != null && onTap == null) {
            @Suppress("UNCHECKED_CAST")
            AndroidView(TextFieldEffectFactory(path, 2) as (android.content.Context) -> android.widget.VideoView, Modifier.size(200.dp))
        } else {
            Text(if (downloading) "Downloading\u2026" else if (path == null) "Tap to load" else "", color = Color.White)
        }
        Text(
            voiceTime(duration),
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 12.dp),
            color = Color.White,
            fontSize = 11.sp,
        )
    }
}
