package app.chat.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.tasks.ChatSummary

// The chat menu's location items (LocationShareLambda kind 2): with one's own live location running in the chat,
// Stop sharing; else Share location, which opens the location sheet, and the chat's shared places.

/**
 * A menu item's tap (kinds 11 and 12 here, 5 to 7 the home menu's in CallLinkContent): the menu ([visible]) closes,
 * then [action] runs.
 */
class MenuAction(private val action: () -> Any?, private val visible: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (visible as MutableState<Any?>).value = false
        action()
    }
}

/**
 * The item that opens a sheet or dialog: the menu ([visible]) closes and [target] opens; kinds 8 and 10 (the chat
 * menu's) share one dialog state, which they set to the dialog they open: "clear" the history, "delete" the chat.
 */
class MenuStateAction(private val visible: MutableState<*>, private val target: MutableState<*>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (visible as MutableState<Any?>).value = false
        @Suppress("UNCHECKED_CAST")
        (target as MutableState<Any?>).value = when (kind) {
            8 -> "clear"
            10 -> "delete"
            else -> true
        }
    }
}

/** One item of a menu: [text] after [leadingIcon]. */
@Composable
fun RaMenuItem(text: @Composable () -> Unit, onClick: () -> Unit, leadingIcon: @Composable () -> Unit) {
    DropdownMenuItem(text = text, onClick = onClick, leadingIcon = leadingIcon)
}

/** The second item's label: the places shared in [chat]. */
@Composable
fun ChatMenuLabel(chat: ChatSummary) {
    ShowTextLine("Places shared in " + chat.chat.title)
}

/** The location items' labels and icons. */
object ChatMenuSingletons {
    val enabledItemText: @Composable () -> Unit = { ShowTextLine("Stop sharing location") }
    val enabledItemIcon: @Composable () -> Unit = { Icon(Icons.Default.LocationOff, contentDescription = null) }
    val firstItemText: @Composable () -> Unit = { ShowTextLine("Share location") }
    val firstItemIcon: @Composable () -> Unit = { Icon(Icons.Default.LocationOn, contentDescription = null) }
    val secondItemIcon: @Composable () -> Unit = { Icon(Icons.Default.Map, contentDescription = null) }
}
