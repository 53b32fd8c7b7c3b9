package app.chat.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Unarchive
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.FolderOff
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.call.CallLinks
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Message
import com.evdezo.chat.call.CallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces that CallLinkContent's kinds call: the call link sheet (kind 0), the chat's search steps (kind 1), the
// chat menu (kind 2), the home's overflow menu (kind 3) and the "my link" section (kind 4).

/** The link field's edit (kind 7): the text goes in, the last error goes. */
class StateChange(private val input: MutableState<Any?>, private val error: MutableState<Any?>, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        input.value = text
        error.value = null
    }
}

/** Join's label (kind 1): a small progress circle while [loading], else "Join". */
fun LoadingContent(kind: Int, loading: MutableState<Any?>): @Composable RowScope.() -> Unit = {
    if (loading.value == true) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    else ShowTextLine("Join")
}

/**
 * A call to the link's owner [resolved] through the link in [input] (its id and secret, which the owner's app checks):
 * kind 0 voice, 1 video; the sheet then closes ([onDismiss]).
 */
class ContextAction(
    private val context: Context,
    private val onDismiss: Function0<*>,
    private val input: MutableState<Any?>,
    private val resolved: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val pair = CallLinks.parseCallLinkUrl(input.value as String) ?: return
        context.startActivity(Intent(context, CallActivity::class.java).putExtra("call_user", resolved.value as String)
            .putExtra("video", kind == 1).putExtra("link_id", pair.first).putExtra("link_secret", pair.second))
        onDismiss()
    }
}

/** The chat menu's mute item: kind 1 its label, kind 2 its icon, after [chat]'s state. */
fun ChatMenuContent(chat: Chat, kind: Int): @Composable () -> Unit = {
    if (kind == 2) Icon(if (chat.muted) Icons.Default.Notifications else Icons.Default.NotificationsOff, contentDescription = null)
    else ShowTextLine(if (chat.muted) "Unmute" else "Mute")
}

/**
 * Kind 11 (the chat menu's Select): the menu ([a] the messages, [b] its state) closes and the last message that isn't
 * a system line is selected into [c]. Kind 13 (the home menu's Saved Messages): the menu ([c]) closes and the chat with
 * oneself ([a] the database makes it when missing) opens through [b].
 */
class CapturedAction(private val a: Any?, private val b: Any?, private val c: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 11) {
            (b as MutableState<Any?>).value = false
            (a as List<*>).lastOrNull { (it as Message).kind != "system" }?.let { (c as SnapshotStateList<Any?>).add((it as Message).id) }
        } else {
            (c as MutableState<Any?>).value = false
            (a as ChatDatabase).ensureSavedMessages()
            (b as (Any?, Any?) -> Any?)("s:me", null)
        }
    }
}

/** The "my link" reset dialog's confirm (kind 11): a new link code in [link], and the dialog ([open]) closes. */
fun ScopedContent(scope: CoroutineScope, open: MutableState<Any?>, link: MutableState<Any?>, kind: Int): @Composable () -> Unit = {
    TextButton({
        open.value = false
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = StatusLoader(link as MutableState<String?>).load)
    }) { ShowTextLine("Reset") }
}

/** A dialog's Cancel (kind 28): [open] turns false. */
fun DialogContent(kind: Int, open: MutableState<Any?>): @Composable () -> Unit = {
    TextButton({ open.value = false }) { ShowTextLine("Cancel") }
}

/** A menu's item: [text] after [icon], both in [color] when one is given; none for an item no file tells (noItem). */
object Overlays {
    @JvmStatic
    @Composable
    fun menuItem(text: @Composable () -> Unit, onClick: () -> Unit, icon: @Composable () -> Unit, color: Long = Color.Unspecified.value.toLong()) {
        if (text === ComposableLambdas.noItem) return
        val tint = Color(color.toULong())
        DropdownMenuItem(text = text, onClick = onClick, leadingIcon = icon,
            colors = if (tint == Color.Unspecified) MenuDefaults.itemColors() else MenuDefaults.itemColors(textColor = tint, leadingIconColor = tint))
    }
}

/** The labels and icons of CallLinkContent's kinds. */
object ComposableLambdas {
    val callLinkPlaceholder = (@Composable { ShowTextLine("https://calls.example/c/#…") }) as ComposableLambda
    val callLinkFirstAction = (@Composable { _: RowScope -> ShowTextLine("Voice call") }) as ComposableLambda
    val callLinkSecondAction = (@Composable { _: RowScope -> ShowTextLine("Video call") }) as ComposableLambda
    val callLinkCloseContent = (@Composable { _: RowScope -> ShowTextLine("Close") }) as ComposableLambda
    val previousIcon = ContentLambda5(25)
    val nextIcon = ChatMenuActions(2)

    // A menu item's first slot is its text and its third its icon (SheetContent's calls: a label first, an icon
    // third), whatever the first commit's names call them: the *Icon values below are the texts, the *Label ones the icons.
    val chatMenuStateIcon = (@Composable { ShowTextLine("Search") }) as ComposableLambda
    val chatMenuStateLabel = (@Composable { Icon(Icons.Default.Search, null) }) as ComposableLambda
    val chatMenuListIcon = (@Composable { ShowTextLine("Select") }) as ComposableLambda
    val chatMenuListLabel = (@Composable { Icon(Icons.Default.CheckCircle, null) }) as ComposableLambda
    val chatMenuDialogIcon = (@Composable { ShowTextLine("Clear history") }) as ComposableLambda
    val chatMenuDialogLabel = (@Composable { Icon(Icons.Default.DeleteSweep, null) }) as ComposableLambda
    val chatMenuDangerIcon = (@Composable { ShowTextLine("Delete chat") }) as ComposableLambda
    val chatMenuDangerLabel = (@Composable { Icon(Icons.Default.Delete, null) }) as ComposableLambda

    // The home menu: Saved Messages, the call link sheet and the three screens its callbacks open are known, the fifth's
    // text and the release notes' and language's (StateAction kinds 3 and 4) are ChatMenuActions 25 to 29; no file tells
    // what the items of StateAction kinds 2, 5 and 6 are: they show no row (noItem).
    val noItem = (@Composable {}) as ComposableLambda
    val mainMenuFirstIcon = noItem
    val mainMenuFirstLabel = noItem
    val mainMenuSecondIcon = (@Composable { ShowTextLine("Saved Messages") }) as ComposableLambda
    val mainMenuSecondLabel = (@Composable { Icon(Icons.Default.Bookmark, null) }) as ComposableLambda
    val mainMenuThirdIcon = (@Composable { ShowTextLine("Call link") }) as ComposableLambda
    val mainMenuThirdLabel = (@Composable { Icon(Icons.Default.Link, null) }) as ComposableLambda
    val mainMenuFourthIcon = composableLambdaInstance(-1230853151, true, ChatMenuActions(25))
    val mainMenuFourthLabel = composableLambdaInstance(-1230853152, true, ChatMenuActions(26))
    val mainMenuFifthIcon = composableLambdaInstance(-1230853153, true, ChatMenuActions(27))
    val mainMenuFifthLabel = (@Composable { Icon(Icons.Default.Person, null) }) as ComposableLambda
    val mainMenuSixthIcon = composableLambdaInstance(-1230853154, true, ChatMenuActions(29))
    val mainMenuSixthLabel = composableLambdaInstance(-1230853155, true, ChatMenuActions(28))
    val mainMenuSeventhIcon = mainMenuFirstIcon
    val mainMenuSeventhLabel = mainMenuFirstLabel
    val mainMenuEighthIcon = (@Composable { ShowTextLine("Privacy") }) as ComposableLambda
    val mainMenuEighthLabel = (@Composable { Icon(Icons.Default.Lock, null) }) as ComposableLambda
    val mainMenuNinthIcon = (@Composable { ShowTextLine("Security") }) as ComposableLambda
    val mainMenuNinthLabel = (@Composable { Icon(Icons.Default.Security, null) }) as ComposableLambda
    val mainMenuTenthIcon = mainMenuFirstIcon
    val mainMenuTenthLabel = mainMenuFirstLabel

    val myLinkFirstButton = (@Composable { _: RowScope -> ShowTextLine("Copy") }) as ComposableLambda
    val myLinkSecondButton = (@Composable { _: RowScope -> ShowTextLine("Share") }) as ComposableLambda
    val myLinkThirdButton = (@Composable { _: RowScope -> ShowTextLine("QR code") }) as ComposableLambda
    val myLinkTextButton = (@Composable { _: RowScope -> ShowTextLine("Reset link") }) as ComposableLambda
    val linkDialogTitle = (@Composable { ShowTextLine("Reset your link?") }) as ComposableLambda
    val linkDialogText = (@Composable { ShowTextLine("Your old link stops working.") }) as ComposableLambda

    // LiveShareContent's: the home's selection bar and top bar, the location sheet, the call link maker, the group form.
    val selectAllIcon = composableLambdaInstance(-1230853156, true, ChatMenuActions(24))
    val extraActionIcon = composableLambdaInstance(-1230853157, true, ChatMenuActions(8))
    val timedActionIcon = (@Composable { Icon(Icons.Default.FolderOff, "Remove from folder") }) as ComposableLambda
    val moreActionsIcon = composableLambdaInstance(-1230853158, true, ChatMenuActions(15))
    val grantPermissionLabel = (@Composable { _: RowScope -> ShowTextLine("Allow location") }) as ComposableLambda
    val sendLocationLabel = (@Composable { _: RowScope -> ShowTextLine("Send current location") }) as ComposableLambda
    val revokeLinkLabel = (@Composable { _: RowScope -> ShowTextLine("Revoke") }) as ComposableLambda
    val shareLinkLabel = (@Composable { _: RowScope -> ShowTextLine("Share") }) as ComposableLambda
    val conditionalActionIcon = (@Composable { Icon(Icons.Default.LocationOn, "Live location") }) as ComposableLambda
    val stateActionIcon = (@Composable { Icon(Icons.Default.Search, "Search") }) as ComposableLambda
    val primaryActionIcon = (@Composable { Icon(Icons.Default.Person, "Profile") }) as ComposableLambda
    val menuIcon = (@Composable { Icon(Icons.Default.MoreVert, "Menu") }) as ComposableLambda
    val groupNameLabel = (@Composable { ShowTextLine("Group name") }) as ComposableLambda
    val memberSearchLabel = (@Composable { ShowTextLine("Add a member by username") }) as ComposableLambda
    val memberSearchPrefix = (@Composable { ShowTextLine("@") }) as ComposableLambda
    val addMemberLabel = (@Composable { _: RowScope -> ShowTextLine("Add") }) as ComposableLambda
    val createGroupLabel = (@Composable { _: RowScope -> ShowTextLine("Create group") }) as ComposableLambda
}
