package app.chat.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.backup.AppAccessor
import app.tasks.AccountManager
import app.tasks.LocalNote
import app.tasks.NoteStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces that MessageDetailContent's note viewer, notification sections and submit button call.

/** A note's background: its gradient [bg] of NoteStore.GRADIENTS, top to bottom. */
fun noteBackground(bg: Int): Brush {
    val (top, bottom) = NoteStore.GRADIENTS[bg.coerceIn(0, NoteStore.GRADIENTS.lastIndex)]
    return Brush.verticalGradient(listOf(Color(top), Color(bottom)))
}

/** The note viewer's buttons: Close in the header, the author's Delete note and a reader's Reply. */
object NoteContentParts {
    val headerButtonContent: @Composable () -> Unit = { Icon(Icons.Filled.Close, "Close", tint = Color.White) }
    val ownerButtonContent: @Composable RowScope.() -> Unit = { Text("Delete note", color = Color.White) }
    val viewerButtonContent: @Composable RowScope.() -> Unit = { Text("Reply", color = Color.White) }
}

/** Kind 1: a note's viewer (name, time seen) as its name. */
class ViewerName(private val repository: AccountManager, private val kind: Int) : (Pair<String, Long>) -> CharSequence {
    override fun invoke(viewer: Pair<String, Long>): CharSequence = repository.displayName(viewer.first)
}

/** Kind 17: a reply to [note]: the viewer closes ([dismiss]) and [open] gets the chat with its author. */
class NoteAction(private val note: LocalNote, private val dismiss: () -> Unit, private val open: (Any?) -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dismiss()
        open(AppAccessor.database.ensureContactChat(note.owner).id)
    }
}

/** The notification page's call rows: the ringtone (PrivacySettingsSections kind 0), in the shape Java holds a section's rows. */
class CallSettingRows(private val repository: AccountManager, private val ring: MutableState<*>, private val kind: Int) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        app.compose.composeWith(composer) { PrivacySettingsSections(repository, ring as MutableState<Any?>, kind) }
    }
}

/** Kind 1: the submit button's label, "Sending…" while [busy]. */
class SubmitLabel(private val kind: Int, private val busy: MutableState<Boolean>, private val enabled: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(if (busy.value) "Sending…" else "Send")
    }
}
