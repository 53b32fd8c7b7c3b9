package app.chat.ui

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.CallMade
import androidx.compose.material.icons.automirrored.rounded.CallMissed
import androidx.compose.material.icons.automirrored.rounded.CallReceived
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.chat.model.Chat
import app.chat.model.Message

// The pieces that CallLogContent's rows and cells call.

/** A missed or refused call's colour, and the colour of a call that went through. */
val MissedCallColor: Color get() = app.ui.Danger
val NeutralCallColor = Color(0xFF9AA0A6)

/** How a call log entry shows: its colour, its icon and its text. */
class CallStyle(val color: Color, val icon: ImageVector, val label: String)

/**
 * The style of the call log entry [text] (as CallManager logs it: "Outgoing call · 2:05", "Missed call",
 * "Declined", "No answer"...), [outgoing] for one's own calls: missed and declined ones in red.
 */
fun callStyle(text: String, outgoing: Boolean): CallStyle = when {
    text.startsWith("Missed") || text.startsWith("Declined") -> CallStyle(MissedCallColor, Icons.AutoMirrored.Rounded.CallMissed, text)
    outgoing -> CallStyle(NeutralCallColor, Icons.AutoMirrored.Rounded.CallMade, text)
    else -> CallStyle(NeutralCallColor, Icons.AutoMirrored.Rounded.CallReceived, text)
}

/** A contact's or group's picture, else its [name]'s initial, [size] dp across. */
@Composable
fun Avatar(name: String, photoPath: String?, size: Int, group: Boolean) {
    ChatThemes.drawAvatar(name, photoPath, size.dp, false)
}

/**
 * A row's tap. Kinds 0 and 5 (a long press) put the row's [item] into [state]; kind 1 opens the chat [target] at the
 * message [item] (route chat/{id}?msg={msg}); kind 7 hands the message [item] to [target], the search's opener.
 */
class RowAction private constructor(
    private val kind: Int, private val target: Any?, private val item: Any?, private val state: MutableState<*>?,
) : () -> Unit {
    constructor(item: Any?, kind: Int, state: MutableState<*>) : this(kind, null, item, state)
    constructor(kind: Int, target: Any?, item: Any?, flag: Boolean) : this(kind, target, item, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> openRoute?.invoke("chat/${(target as Chat).id}?msg=${(item as Message).id}")
            7 -> (target as (Any?) -> Any?)(item)
            else -> (state as MutableState<Any?>).value = item
        }
    }
}

/**
 * A row's button. Kind 0 calls the chat of the call log entry [item] back (CallLaunchAction: a group's call, else a
 * voice or video call as the entry was); kind 6 picks the attachment [target] in [item], the grid's selection, and
 * clears [extra], the long-pressed one.
 */
class RowActionWithTarget(private val target: Any?, private val item: Any?, private val extra: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val message = extra as Message
                CallLaunchAction(false, {}, message, target as Context, message.text.contains("video")).invoke()
            }
            else -> {
                (item as MutableState<Any?>).value = target
                (extra as MutableState<Any?>).value = null
            }
        }
    }
}

/** A sticker cell's tap (kind 2): [onPick] gets the sticker's [name], then the grid closes ([onDismiss]). */
class StickerClickAction(
    private val sender: Any?, private val name: String, private val onPick: (String) -> Unit, private val onDismiss: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onPick(name)
        onDismiss()
    }
}
