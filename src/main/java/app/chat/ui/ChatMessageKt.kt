@file:JvmMultifileClass
@file:JvmName("ChatMessageKt")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material.icons.rounded.AudioFile
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.VideoFile
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.CallMade
import androidx.compose.material.icons.rounded.CallMissed
import androidx.compose.material.icons.rounded.CallMissedOutgoing
import androidx.compose.material.icons.rounded.CallReceived
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.AppAccessor
import app.chat.model.Message
import app.chat.model.ReplyRef
import coil.compose.AsyncImage
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val defaultBubbleFlags: Int = 0

/**
 * Used by buildCallInfo for connected calls and for "You started a group call".
 */
val CallGreen = Color(0xFF34D399)

/**
 * Used by buildCallInfo for "Cancelled", "Call ended", "No answer" and "User is busy".
 */
val CallAmber = Color(0xFFFFB547)

@Composable
fun MessageBubble(
    message: Message,
    isGroup: Boolean,
    senderRole: String?,
    senderRoleHighlighted: Boolean,
    selecting: Boolean,
    onLong: () -> Unit,
    onTapSelecting: () -> Unit,
    onRetry: () -> Unit,
    onSwipeReply: (() -> Unit)?,
    onReact: (String) -> Unit,
    onReplyClick: (ReplyRef) -> Unit,
    firstInGroup: Boolean,
    lastInGroup: Boolean,
    onStickerClick: (Message) -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit,
    liveLocations: List<*>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val swipeFeedback = rememberSwipeFeedback()
    val downloading = remember { mutableStateOf(false) }
    // The two radii shape the bubble corners and are reused as paddings. A run's last message gets
    // a 4dp corner on the sender's bottom side instead.
    val large = 18.dp
    val small = 6.dp
    val mine = message.outgoing
    // Corners facing neighbouring messages of the same run are tightened
    val shape =
        if (mine) RoundedCornerShape(large, if (firstInGroup) large else small, if (lastInGroup) 4.dp else small, large)
        else RoundedCornerShape(if (firstInGroup) large else small, large, large, if (lastInGroup) 4.dp else small)
    val swipeOffset = remember { Animatable(0f) }
    val density = LocalDensity.current
    val swipeThreshold = with(density) { 90.dp.toPx() }

    Box(Modifier.fillMaxWidth()) {
        // The icon appears after 10px of drag. Its alpha grows linearly with the swipe, e.g. 0.5
        // at half the threshold, and is capped at 1.
        if (swipeOffset.value > 10f) {
            Icon(
                Icons.AutoMirrored.Rounded.Reply,
                null,
                Modifier.align(Alignment.CenterStart).padding(start = 8.dp),
                accentColor().copy(alpha = (swipeOffset.value / swipeThreshold).coerceIn(0f, 1f)),
            )
        }
        // Messages created in the last moments animate in
        val isNew = remember(message.id) { abs(System.currentTimeMillis() - message.timestamp) < 2500L }
        // Older messages start at full opacity and never animate.
        val appear = remember(message.id) { Animatable(if (isNew) 0f else 1f) }
        LaunchedEffect(message.id) {
            if (isNew) appear.animateTo(1f)
        }
        val appearShift = with(density) { 22.dp.toPx() }
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // The swipe offset and the entry slide are added together. Entry starts
                        // 22dp toward the sender's side (right for mine, left for others) and
                        // eases to 0, e.g. 11dp at appear = 0.5.
                        translationX = swipeOffset.value + (1f - appear.value) * (if (mine) appearShift else -appearShift)
                        alpha = appear.value
                    }
                    .pointerInput(message.id, selecting) {
                        // Returning early leaves the detector idle, so swipe-to-reply is off while
                        // selecting or when no reply handler is given. The pointerInput keys
                        // restart it when selection mode toggles.
                        if (selecting || onSwipeReply == null) return@pointerInput
                        detectHorizontalDragGestures(
                            onDragEnd = {
                                if (swipeOffset.value >= swipeThreshold) {
                                    swipeFeedback.tick()
                                    onSwipeReply()
                                }
                                scope.launch { swipeOffset.animateTo(0f) }
                            },
                            onDragCancel = { scope.launch { swipeOffset.animateTo(0f) } },
                        ) { change, dragAmount ->
                            change.consume()
                            // snapTo suspends, so each drag delta is applied in its own launch.
                            // The clamp to [0, 1.3 × threshold] means leftward drags never move
                            // the bubble and a rightward one can overshoot only slightly. With a
                            // 90dp threshold the cap is 117dp.
                            scope.launch {
                                swipeOffset.snapTo((swipeOffset.value + dragAmount).coerceIn(0f, swipeThreshold * 1.3f))
                            }
                        }
                    }
                    .padding(
                        start = if (mine) 48.dp else 0.dp,
                        top = if (firstInGroup) 5.dp else 1.dp,
                        end = if (mine) 0.dp else 48.dp,
                        bottom = 1.dp,
                    ),
            horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val emojiCount =
                remember(message.text, message.kind) {
                    // Only plain text can become big emoji: not view-once, not a reply and not
                    // forwarded. Anything else gets 0 and keeps its bubble.
                    if (message.kind == "text" && message.once == 0 && message.reply == null && message.forward == null) {
                        emojiOnlyCount(message.text)
                    } else {
                        0
                    }
                }
            // Stickers, big emoji, video notes and locations are drawn without a bubble
            val bare = message.kind == "sticker" || emojiCount > 0 || message.isRoundVideo || message.kind == "location"
            Column(horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
                val bubbleBrush: Brush =
                    if (bare) {
                        SolidColor(Color.Transparent)
                    } else if (isGlassEnabled() && mine) {
                        Brush.horizontalGradient(listOf(mineBubbleStart.copy(alpha = 0.72f), mineBubbleEnd.copy(alpha = 0.6f)))
                    } else if (isGlassEnabled()) {
                        Brush.horizontalGradient(listOf(Color(0xCC1A1922), Color(0xD9121117)))
                    } else if (mine) {
                        Brush.horizontalGradient(listOf(mineBubbleStart, mineBubbleEnd))
                    } else {
                        Brush.horizontalGradient(listOf(theirBubbleStart, theirBubbleEnd))
                    }
                Column(
                    modifier =
                        Modifier
                            .widthIn(max = 300.dp)
                            .onGloballyPositioned(onPositioned)
                            .then(
                                if (bare) Modifier
                                else if (isGlassEnabled() && mine) Modifier.shadow(small, shape, false, accentColor(), accentColor())
                                else Modifier.shadow(if (isGlassEnabled()) 3.dp else 1.5.dp, shape),
                            )
                            .clip(shape)
                            .background(bubbleBrush)
                            .then(
                                if (isGlassEnabled() && !bare) {
                                    Modifier.background(scaledGlassGradient(if (mine) 1.2f else 1.0f)).border(1.dp, glassGradientBrush(), shape)
                                } else if (!mine && !bare) {
                                    Modifier.border(0.6.dp, Color.White.copy(alpha = 0.05f), shape)
                                } else {
                                    Modifier
                                },
                            )
                            .combinedClickable(
                                onLongClick = onLong,
                                onClick = { if (selecting) onTapSelecting() else onRetry() },
                            )
                            .padding(if (message.kind != "image" && !bare) 10.dp else 4.dp),
                ) {
                    val origin = message.origin
                    if (origin != null) {
                        // Only the part before the first newline is used as the chat id; without a
                        // newline the whole string is used. Keyed on it, so the lookup runs once
                        // per origin.
                        val originChat =
                            remember(origin.substringBefore('\n')) {
                                AppAccessor.database.getChat(origin.substringBefore('\n'))
                            }
                        Row(
                            Modifier.padding(start = if (message.kind == "image") small else 0.dp, bottom = 3.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            val name = if (mine) "You" else AppAccessor.messenger.displayName(message.sender)
                            Text(name, color = accentColor(), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                            if (originChat != null && originChat.isGroup) {
                                Text(" \u00b7 " + originChat.title, color = secondaryTextColor(), fontSize = 12.sp, maxLines = 1)
                            }
                            Text("  \u203a", color = accentColor(), fontSize = 13.sp)
                        }
                    } else if (isGroup && !mine && firstInGroup) {
                        Row(
                            Modifier.padding(start = if (message.kind == "image") small else 0.dp, bottom = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                AppAccessor.messenger.displayName(message.sender),
                                color = accentColor(),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            if (senderRole != null) {
                                Spacer(Modifier.width(small))
                                RoleBadge(senderRole, senderRoleHighlighted)
                            }
                        }
                    }

                    val forwardedFrom = message.forward
                    if (forwardedFrom != null) {
                        Text(
                            "\u21aa Forwarded" + if (!forwardedFrom.isBlank()) " from ".plus(forwardedFrom) else "",
                            modifier = Modifier.padding(start = if (message.kind == "image") small else 0.dp, bottom = 3.dp),
                            color = accentColor().copy(alpha = 0.85f),
                            fontSize = 12.sp,
                            fontStyle = FontStyle.Italic,
                        )
                    }

                    val reply = message.reply
                    if (reply != null) {
                        Row(
                            Modifier
                                .padding(bottom = 5.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.Black.copy(alpha = 0.22f))
                                .combinedClickable(
                                    onLongClick = onLong,
                                    onClick = { if (selecting) onTapSelecting() else onReplyClick(reply) },
                                )
                                .padding(end = 8.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Box(Modifier.width(3.dp).height(38.dp).background(accentColor()))
                            Column(Modifier.padding(start = 7.dp, top = 3.dp, bottom = 3.dp)) {
                                Text(
                                    AppAccessor.messenger.displayName(reply.sender),
                                    color = accentColor(),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                )
                                Text(
                                    reply.preview,
                                    color = Color.White.copy(alpha = 0.75f),
                                    fontSize = 12.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }

                    val type = message.kind
                    if (type == "image") {
                        if (message.once > 0) {
                            // Only the recipient can open it, only while viewOnce is 1, and only
                            // if an attachment exists. viewOnce 2 is shown as "Opened".
                            val canOpen = !mine && message.once == 1 && message.file != null
                            Row(
                                Modifier
                                    .padding(small)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.Black.copy(alpha = 0.2f))
                                    .combinedClickable(
                                        onLongClick = onLong,
                                        onClick = { if (selecting) onTapSelecting() else if (canOpen) openViewOnce(message) },
                                    )
                                    .padding(horizontal = 12.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    Icons.Rounded.Visibility,
                                    null,
                                    tint = if (message.once == 1) (if (mine) Color.White else accentColor()) else secondaryTextColor(),
                                )
                                Column(Modifier.padding(start = 8.dp)) {
                                    Text(
                                        "View-once photo" + if (message.duration > 0L) " \u00b7 " + message.duration + "s" else "",
                                        fontWeight = FontWeight.Medium,
                                    )
                                    Text(
                                        if (message.once == 2) "Opened" else if (mine) "Not opened yet" else "Tap to view \u00b7 disappears after",
                                        color = Color.White.copy(alpha = 0.65f),
                                        fontSize = 12.sp,
                                    )
                                }
                            }
                        } else {
                            // A stored path counts only if the file still exists. Otherwise the
                            // tap-to-load placeholder is shown.
                            val path = message.file?.localPath?.takeIf { File(it).exists() }
                            if (path != null) {
                                AsyncImage(
                                    model = File(path),
                                    contentDescription = null,
                                    modifier =
                                        Modifier
                                            .widthIn(max = 280.dp)
                                            .heightIn(max = 340.dp)
                                            .clip(RoundedCornerShape(14.dp))
                                            .combinedClickable(
                                                onLongClick = onLong,
                                                onClick = { if (selecting) onTapSelecting() else openAttachment(message) },
                                            ),
                                    contentScale = ContentScale.Crop,
                                )
                            } else {
                                Box(
                                    Modifier
                                        .size(220.dp, 160.dp)
                                        .clip(RoundedCornerShape(14.dp))
                                        .background(themeSurfaceColor())
                                        .combinedClickable(
                                            onLongClick = onLong,
                                            onClick = {
                                                if (selecting) onTapSelecting() else startDownload(scope, downloading, message, context)
                                            },
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        if (downloading.value) "Downloading\u2026" else "\ud83d\udcf7 Tap to load photo",
                                        color = secondaryTextColor(),
                                    )
                                }
                            }
                            if (!message.text.isBlank()) {
                                MessageText(message.text, Modifier.padding(small))
                            }
                        }
                    } else if (type == "file" && message.isRoundVideo) {
                        val path = message.file?.localPath?.takeIf { File(it).exists() }
                        VideoNoteBubble(
                            path,
                            message.duration,
                            downloading.value,
                            mine,
                            { startDownload(scope, downloading, message, context) },
                            if (selecting) onTapSelecting else null,
                            onLong,
                        )
                    } else if (type == "file") {
                        // File messages must carry an attachment; a null one throws here.
                        val attachment = message.file!!
                        val mime = resolveMimeType(attachment.name, attachment.mime)
                        Row(
                            Modifier.combinedClickable(
                                onLongClick = onLong,
                                onClick = { if (selecting) onTapSelecting() else openAttachment(message) },
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Box(
                                Modifier.size(42.dp).clip(CircleShape).background(accentColor().copy(alpha = 0.18f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                // The icon is chosen by MIME prefix: audio, video, PDF, then a
                                // generic fallback.
                                Icon(
                                    if (mime.startsWith("audio/")) Icons.Rounded.AudioFile
                                    else if (mime.startsWith("video/")) Icons.Rounded.VideoFile
                                    else if (mime == "application/pdf") Icons.Rounded.PictureAsPdf
                                    else Icons.AutoMirrored.Rounded.InsertDriveFile,
                                    null,
                                    tint = accentColor(),
                                )
                            }
                            Spacer(Modifier.width(10.dp))
                            Column {
                                Text(attachment.name, fontWeight = FontWeight.Medium, maxLines = 2)
                                // "report.pdf" gives "PDF". A name with no dot gives "FILE".
                                val extension = attachment.name.substringAfterLast('.', "file").uppercase()
                                Text(
                                    ChatThemes.formatSize(attachment.size) + " \u00b7 " + extension,
                                    color = secondaryTextColor(),
                                    fontSize = 12.sp,
                                )
                            }
                        }
                        if (!message.text.isBlank()) {
                            MessageText(message.text, Modifier.padding(top = small))
                        }
                    } else if (type == "voice") {
                        val path = message.file?.localPath?.takeIf { File(it).exists() }
                        if (path == null) {
                            // Voice notes download on their own when the file is missing. This is
                            // keyed by id, and startDownload's flag stops duplicate requests.
                            LaunchedEffect(message.id) {
                                startDownload(scope, downloading, message, context)
                            }
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Rounded.Mic, null, Modifier.size(large), if (mine) Color.White else accentColor())
                            VoicePlayer(path, message.duration, if (mine) Color.White else accentColor())
                        }
                        // The transcript is hidden while selecting.
                        if (!selecting) {
                            VoiceTranscript(message, path, mine)
                        }
                    } else if (type == "call") {
                        CallBubble(message, mine, selecting, onTapSelecting, onLong)
                    } else if (type == "poll") {
                        PollBubble(message, isGroup, selecting, onTapSelecting, onLong)
                    } else if (type == "location") {
                        LocationContent(message, liveLocations, mine, selecting, onTapSelecting, onLong)
                    } else if (type == "sticker") {
                        val path = message.file?.localPath?.takeIf { File(it).exists() }
                        // Stickers whose text starts with "e:" are emoji drawn large, not an image
                        // file.
                        if (message.text.startsWith("e:")) {
                            BigEmoji(message.text.removePrefix("e:"), 120, null)
                        } else if (path != null) {
                            // Sticker files named "emoji.*" are drawn at 96dp, others at 140dp.
                            val stickerSize = if (message.file?.name?.startsWith("emoji.") == true) 96 else 140
                            StickerImage(
                                File(path),
                                Modifier.size(stickerSize.dp).combinedClickable(
                                    onLongClick = onLong,
                                    onClick = { if (selecting) onTapSelecting() else onStickerClick(message) },
                                ),
                            )
                        } else {
                            Box(
                                Modifier
                                    .size(150.dp)
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(themeSurfaceColor())
                                    .combinedClickable(
                                        onLongClick = onLong,
                                        onClick = {
                                            if (selecting) onTapSelecting() else startDownload(scope, downloading, message, context)
                                        },
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(if (downloading.value) "\u2026" else "\u2728 Tap to load", color = secondaryTextColor())
                            }
                        }
                    } else if (type == "text") {
                        if (message.once > 0) {
                            // The same view-once rules as for photos apply, but no attachment is
                            // required.
                            val canOpen = !mine && message.once == 1
                            Row(
                                Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.Black.copy(alpha = 0.2f))
                                    .combinedClickable(
                                        onLongClick = onLong,
                                        onClick = { if (selecting) onTapSelecting() else if (canOpen) openViewOnce(message) },
                                    )
                                    .padding(horizontal = 12.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    Icons.Rounded.Visibility,
                                    null,
                                    tint = if (message.once == 1) (if (mine) Color.White else accentColor()) else secondaryTextColor(),
                                )
                                Column(Modifier.padding(start = 8.dp)) {
                                    Text(
                                        "View-once message" + if (message.duration > 0L) " \u00b7 " + message.duration + "s" else "",
                                        fontWeight = FontWeight.Medium,
                                    )
                                    Text(
                                        if (message.once == 2) "Opened" else if (mine) "Not opened yet" else "Tap to read \u00b7 disappears after",
                                        color = Color.White.copy(alpha = 0.65f),
                                        fontSize = 12.sp,
                                    )
                                }
                            }
                        } else if (emojiCount > 0) {
                            Row(verticalAlignment = Alignment.Top) {
                                for (emoji in splitEmojis(message.text)) {
                                    // A single emoji is drawn at 110, several at 64 each.
                                    BigEmoji(emoji, if (emojiCount == 1) 110 else 64, null)
                                }
                            }
                        } else {
                            MessageText(message.text)
                        }
                    } else {
                        MessageText(message.text)
                    }

                    if (message.kind == "text") {
                        // Auto-translation runs only for incoming, non-view-once text. Keying on
                        // the target language runs it again when the language changes.
                        if (!mine && message.once == 0 && LanguageManager.autoTranslate.value) {
                            LaunchedEffect(message.id, LanguageManager.messageLanguage.value) {
                                LanguageManager.autoTranslate(message.id, message.text)
                            }
                        }
                        val translation = LanguageManager.translationCache[message.id]
                        // The line stays visible while a translation is in flight, showing empty
                        // text until the result arrives.
                        AnimatedVisibility(translation != null || LanguageManager.translating()[message.id] == true) {
                            Text(
                                translation.orEmpty(),
                                color = secondaryTextColor(),
                                fontSize = 12.sp,
                                fontStyle = FontStyle.Italic,
                            )
                        }
                    }

                    Row(
                        Modifier
                            .align(Alignment.End)
                            .padding(top = 2.dp, end = if (message.kind == "image") small else 0.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (message.pinned) {
                            Text("\ud83d\udccc ", fontSize = 10.sp)
                        }
                        if (message.expiresAt > 0L) {
                            Text("\u23f1 ", color = secondaryTextColor(), fontSize = 10.sp)
                        }
                        if (message.edited) {
                            Text("edited ", color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp)
                        }
                        Text(ChatThemes.formatTime(message.timestamp), color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                        // Calls never show delivery ticks.
                        if (mine && message.kind != "call") {
                            Spacer(Modifier.width(4.dp))
                            Crossfade(
                                message.status,
                                animationSpec = tween(220),
                                label = "status",
                                content = statusTicks,
                            )
                        }
                    }
                }

                // Poll messages never show reaction chips.
                if (message.reactions.isNotEmpty() && message.kind != "poll") {
                    Row(
                        Modifier.padding(top = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        for ((emoji, users) in message.reactions) {
                            // The chip is highlighted when the current user's id is among those
                            // who reacted with this emoji.
                            val reactedByMe = users.contains(AppAccessor.messenger.getUsername())
                            Row(
                                Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(if (reactedByMe) mineBubbleEnd else ChipUnselected)
                                    .then(
                                        if (reactedByMe) Modifier.border(1.dp, accentColor(), RoundedCornerShape(12.dp))
                                        else Modifier,
                                    )
                                    .bounceClick { onReact(emoji) }
                                    .padding(horizontal = small, vertical = 1.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(emoji, fontSize = 13.sp)
                                // In one-to-one chats a reaction from a single user shows only the
                                // emoji. Groups always show the count.
                                if (users.size > 1 || isGroup) {
                                    Text("${users.size} ", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun CallBubble(
    message: Message,
    outgoing: Boolean,
    selecting: Boolean,
    onTapSelecting: () -> Unit,
    onLong: () -> Unit,
) {
    val context = LocalContext.current
    val text = message.text
    // Keyed on both inputs, so the summary is parsed again only when the stored text or the
    // direction changes.
    val info = remember(outgoing, text) { buildCallInfo(text, outgoing) }
    // This uses the same "video" test as buildCallInfo, so the call-back icon and action always
    // agree with how the bubble is labelled.
    val video = text.contains("video", ignoreCase = true)
    Row(
        modifier =
            Modifier
                .widthIn(min = 200.dp)
                .combinedClickable(
                    onLongClick = onLong,
                    onClick = { if (selecting) onTapSelecting() else startCallBack(context, message, video) },
                ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(38.dp).clip(CircleShape).background(info.color.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(info.icon, null, Modifier.size(20.dp), info.color)
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(info.title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(
                info.subtitle,
                color = if (info.color == CallGreen) Color.White.copy(alpha = 0.7f) else info.color,
                fontSize = 12.sp,
                maxLines = 1,
            )
        }
        Spacer(Modifier.width(10.dp))
        Icon(
            if (video) Icons.Rounded.Videocam else Icons.Rounded.Call,
            if (video) "Video call back" else "Call back",
            Modifier.size(20.dp),
            Color.White.copy(alpha = 0.75f),
        )
    }
}

@Composable
fun SystemMessage(text: String, onLong: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
        Text(
            text,
            modifier =
                Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(themeSurfaceColor())
                    .combinedClickable(onLongClick = onLong, onClick = {})
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            color = secondaryTextColor(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/** Parses a stored call summary such as "Video call · 3:28" into what the call bubble shows. */
fun buildCallInfo(text: String, outgoing: Boolean): CallInfo {
    // "group" is checked before "video", so a text containing both is labelled "Group call", not
    // "Video call".
    val video = text.contains("video", ignoreCase = true)
    val label =
        if (text.contains("group", ignoreCase = true)) {
            "Group call"
        } else if (video) {
            "Video call"
        } else {
            "Voice call"
        }
    // A duration in the form "· m:ss" marks a connected call and takes precedence over every other
    // branch. For "Video call · 3:28" it yields "3:28", and minutes may run past two digits, as in
    // "· 125:03".
    val duration = Regex("\u00b7 (\\d+:\\d{2})").find(text)?.groupValues?.get(1)
    return if (duration != null) {
        val icon = if (outgoing) Icons.Rounded.CallMade else Icons.Rounded.CallReceived
        val direction = if (outgoing) "Outgoing " else "Incoming "
        // The label is lowercased after the direction, so "Video call" becomes "Outgoing video
        // call".
        CallInfo(CallGreen, icon, direction.plus(label.lowercase()), duration)
    } else if (text.startsWith("Missed")) {
        // The detail is whatever follows "·". If the text has no "·", it falls back to what
        // follows "(", minus a trailing ")". So "Missed call (3)" gives "3", and a bare "Missed
        // call" gives "", which shows "Tap to call back".
        val detail = text.substringAfter("\u00b7", text.substringAfter("(", "")).removeSuffix(")").trim()
        CallInfo(
            ErrorColor,
            Icons.Rounded.CallMissed,
            "Missed ".plus(label.lowercase()),
            if (detail.isBlank()) "Tap to call back" else detail,
        )
    } else if (text == "Declined") {
        CallInfo(ErrorColor, Icons.Rounded.CallMissed, label, if (outgoing) "They declined" else "You declined")
    } else if (text == "You started a group call") {
        CallInfo(CallGreen, Icons.Rounded.CallMade, "Group call", "You started it")
    } else if (text == "Cancelled") {
        CallInfo(CallAmber, Icons.Rounded.CallMade, label, "Cancelled")
    } else if (text != "No answer" && text != "User is busy") {
        if (text == "Call ended") {
            CallInfo(
                CallAmber,
                if (outgoing) Icons.Rounded.CallMissedOutgoing else Icons.Rounded.CallMissed,
                label,
                "Not connected",
            )
        } else {
            CallInfo(
                ErrorColor,
                if (outgoing) Icons.Rounded.CallMissedOutgoing else Icons.Rounded.CallMissed,
                label,
                text,
            )
        }
    } else {
        CallInfo(CallAmber, Icons.Rounded.CallMissedOutgoing, label, text)
    }
}

/** Copy text to the system clipboard with a quick confirmation. */
fun copyToClipboard(ctx: Context, s: String) {
    // The clip is labelled "message" and holds plain text only.
    ctx.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("message", s))
    Toast.makeText(ctx, "Copied", Toast.LENGTH_SHORT).show()
}
