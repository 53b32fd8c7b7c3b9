package app.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.backup.AppAccessor
import app.tasks.AccountManager
import app.tasks.RunningState

// ContentLambda2's pieces: its buttons' labels and actions, its slots' content and the update card's heading.

/** The labels of ContentLambda2's buttons (TextButton content) and its search field's placeholder. */
@Suppress("UNCHECKED_CAST")
object ContentLabels {
    private fun label(text: String) = (@Composable { _: RowScope -> Text(text) }) as ComposableLambda

    val handlerButtonLabel = label("Close")
    val contextButtonLabel = label("Open settings")
    val roomButtonLabel = label("Open")
    val textButtonLabel = label("Use")
    val settingsButtonLabel = label("Apply")
    val statusButtonLabel = label("Download")
    val callbackButtonLabel = label("Continue")
    val textFieldPlaceholder = ChatMenuActions(16)
}

/** Kind 0's close: the dialog that [accounts]' screen shows closes ([open]). */
class ChatHandlerAction(private val accounts: AccountManager, private val open: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        open.value = false
    }
}

/** Kind 4's button: the app's page in the system settings opens, and the dialog ([open]) closes. */
class SettingsOpenAction(private val context: Context, private val open: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        open.value = false
    }
}

/** A pick into a state: kind 11 [b] (a state) takes [a] (the chat); kind 12 [a] (a state) takes [b] (the entry). */
class PairAction(private val a: Any?, private val kind: Int, private val b: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 11) (b as MutableState<Any?>).value = a else (a as MutableState<Any?>).value = b
    }
}

/** Kind 9's button: [state] takes [text]. */
class TextAction(private val text: String, private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = text
    }
}

/** Kind 13's button: runs [onClick]. */
class RunAction(private val onClick: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() = onClick()
}

/** The chat header's status line while notifications are muted: a tap turns the mute off ("notif_mute" 0). */
class StatusClickAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        AppAccessor.database.putStringKv("notif_mute", "0")
        AppAccessor.database.bumpVersion()
    }
}

/** A tab's tap: [mode] takes the tab's [index]. */
class IndexSelectAction(private val index: Int, private val mode: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        mode.value = index
    }
}

/** The search field's edit: the text typed becomes [text]'s value. */
class TextChangeAction(private val kind: Int, private val text: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(typed: Any?): Any? {
        text.value = typed as String
        return Unit
    }
}

/** The update card's progress bar: the running download's share done. */
class DownloadProgress(private val download: RunningState, private val kind: Int) : () -> Float {
    override fun invoke(): Float = download.progress
}

/** Kind 1's list: a row for each entry, ticked while it is in [selected]; a tap ticks or unticks it. */
class EntryListContent(private val entries: List<*>, private val selected: SnapshotStateList<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as LazyListScope).items(entries) { entry ->
            val toggle = { if (!selected.remove(entry)) selected.add(entry); Unit }
            Row(Modifier.clickable(onClick = toggle), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = entry in selected, onCheckedChange = { toggle() })
                Text(entry.toString())
            }
        }
    }
}

/** A composable body as the (composer, changed) function that rememberComposableLambda takes. */
@Suppress("UNCHECKED_CAST")
abstract class ComposableSlot(private val body: @Composable () -> Unit) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 == 2 && composer.skipping) composer.skipToGroupEnd() else (body as ComposableLambda).invoke(composer, 0)
    }
}

/** A tab's label: [label], with [count] after it when there is any. */
class TabLabel(count: Int, label: String) : ComposableSlot({ Text(if (count > 0) "$label ($count)" else label) })

/** A bar's title. */
class TitleContent(title: String, kind: Int) : ComposableSlot({ Text(title) })

/** A bar's back button, running [onBack]. */
class ActionContent(onBack: () -> Unit, kind: Int) :
    ComposableSlot({ IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") } })

/** The update card's heading: the release's [name] (bold when [emphasis]), then its [notes]. */
@Composable
fun UpdateHeader(name: String, emphasis: Boolean, notes: String) {
    Column {
        Text("Update $name", fontWeight = if (emphasis) FontWeight.SemiBold else null)
        if (notes.isNotBlank()) Text(notes, color = MutedText)
    }
}
