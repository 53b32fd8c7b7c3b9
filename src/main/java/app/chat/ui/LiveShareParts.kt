package app.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FolderOff
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.Unarchive
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.backup.AppAccessor
import app.call.CallLink
import app.chat.model.Chat
import app.compose.ComposeCalls
import app.location.AppStateHolder
import app.location.LiveShareStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces that LiveShareContent's kinds call: the call link maker (kind 0), the home's selection bar (kind 1) and
// top bar (kind 2), the location sheet (kind 3) and the group form (kind 4).

/** Select all (kind 3): every chat of [chats] joins [selected]. */
class RememberedObjectImpl(private val selected: SnapshotStateList<Any?>, private val kind: Int, private val chats: List<*>) : () -> Unit {
    override fun invoke() {
        for (chat in chats) if (!selected.contains((chat as Chat).id)) selected.add(chat.id)
    }
}

/**
 * The selection bar's toggles' icons: kind 1 pin (all pinned: unpin), 2 mute (all muted: unmute). A plain body (not a
 * composable lambda, which would skip once its wrapper is remembered), so a selection that changes [on] shows it.
 */
class ToggleIcon(private val kind: Int, private val on: Boolean) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 1) ComposeCalls.Icon(Icons.Default.PushPin, if (on) "Unpin" else "Pin", null, 0L, composer, 0, 12)
        else ComposeCalls.Icon(if (on) Icons.Default.Notifications else Icons.Default.NotificationsOff, if (on) "Unmute" else "Mute", null, 0L, composer, 0, 12)
    }
}

/** Kind 15 the archive action's icon (the archive open: unarchive); kind 23 a field's error, while [state] holds one. */
fun StateContent(kind: Int, state: MutableState<Any?>): @Composable () -> Unit = {
    if (kind == 15) Icon(if (state.value == true) Icons.Default.Unarchive else Icons.Default.Archive, if (state.value == true) "Unarchive" else "Archive")
    else (state.value as String?)?.let { ShowTextLine(it) }
}

/** A state that holds a number, read as a Long (the folder shown: 0 for All). */
fun readLongState(state: MutableState<Any?>): Long = (state.value as Number).toLong()

/** The location sheet's effect (kind 2): whether the server's map answers is asked once, if nobody asked yet. */
class LocationEffect(private val kind: Int, private val arg: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppStateHolder.stateFlow.value == null) DelayedResumeLambda()()
    }
}

/** A duration's button label (kind 3). */
fun TextLabel(label: String, kind: Int): @Composable RowScope.() -> Unit = { ShowTextLine(label) }

/** A made call link's Copy (kind 0, to the clipboard) and Share (kind 1, through the share sheet). */
class LinkAction(private val context: Context, private val link: CallLink, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("Call link", link.toUrl()))
            Toast.makeText(context, LanguageManager.translate("Link copied"), Toast.LENGTH_SHORT).show()
        } else {
            AppAccessor.lock.unlocked = true
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.toUrl()), "Share call link"))
        }
    }
}

/** Revoke (kind 1): the server deletes [link] (ResetStateCoroutine), then [holder] drops it. */
class RevokeLinkAction(private val scope: CoroutineScope, private val link: CallLink, private val holder: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { ResetStateCoroutine(link, holder)(this) }
    }
}

/** An expiry chip (kind 0): its [seconds] become the link's time to live. */
class ExpiryChoiceAction(private val seconds: Long, private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = seconds
    }
}

/** Create call link: with the chosen time to live, approval and video (LinkPreviewFetcher); [creating] while it asks. */
class CreateLinkAction(
    private val scope: CoroutineScope,
    private val creating: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val ttl: MutableState<Any?>,
    private val approve: MutableState<Any?>,
    private val video: MutableState<Any?>,
    private val link: MutableState<Any?>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        creating.value = true
        error.value = null
        scope.launch {
            LinkPreviewFetcher(ttl as MutableState<Long>, approve as MutableState<Boolean>, video as MutableState<Boolean>,
                link as MutableState<CallLink?>, error as MutableState<String>, creating as MutableState<Boolean>)(this)
        }
    }
}

/** Create call link's label (kind 2): a small progress circle while [busy]. */
fun BusyLabel(kind: Int, busy: MutableState<Any?>): @Composable RowScope.() -> Unit = {
    if (busy.value == true) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    else ShowTextLine("Create call link")
}

/** The home bar's live location mark (kind 3): the chat of one's first running share opens. */
class IndexedAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        LiveShareStore.loadShares().firstOrNull()?.let { onLiveShareAction(it.chat, it.id) }
    }
}

/**
 * The group form's tasks. Add: the username typed in [b] (without "@"), when the server knows it, joins the members
 * [a], else [d] tells why; [c] (the found users) is cleared. Create: [a] holds while the group is made of [c]'s members
 * under the name in [d]; [b] gets its chat id.
 */
class ScopedTask(private val scope: CoroutineScope, private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (a is SnapshotStateList<*>) {
            val members = a as SnapshotStateList<Any?>
            val query = b as MutableState<Any?>
            val error = d as MutableState<Any?>
            val user = (query.value as String).trim().lowercase().removePrefix("@")
            (c as SnapshotStateList<Any?>).clear()
            if (user in members || user == AppAccessor.messenger.getUsername()) {
                query.value = ""
                return
            }
            scope.launch {
                if (runCatching { ApiService.userExists(user) }.getOrDefault(false)) {
                    members.add(user)
                    query.value = ""
                    error.value = null
                } else error.value = "No user @$user"
            }
        } else {
            (a as MutableState<Any?>).value = true
            scope.launch {
                KeyValidationJob(b as (Any?) -> Unit, c as SnapshotStateList<String>, d as MutableState<String>, a as MutableState<Boolean>)
            }
        }
    }
}

/** The group form's member list (kind 6): each member with Remove. */
class MemberListContent(private val results: SnapshotStateList<Any?>, private val kind: Int, private val members: SnapshotStateList<Any?>) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        list.items(members.size) { index ->
            val member = members[index] as String
            Row {
                ShowTextLine("@$member", Modifier.weight(1f))
                TextButton({ members.remove(member) }) { ShowTextLine("Remove") }
            }
        }
    }
}
