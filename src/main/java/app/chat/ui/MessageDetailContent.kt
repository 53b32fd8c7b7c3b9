/*
 * Builds one of three Compose screens from a single callable object: a full-screen note viewer,
 * the notification settings sections, or a submit button. The private constructor stores every
 * argument in an untyped field alongside a kind tag. Each public constructor fixes that tag to
 * match the types it receives, so the casts in invoke hold only for objects made through those
 * constructors. Field names do not always match their use: for the submit button, model holds the
 * coroutine scope and onDismiss holds the state whose pending Pair disables the button.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evdezo.chat.App
import app.tasks.AccountManager as ChatRepository
import app.tasks.LocalNote as Note
import app.tasks.NoteStore
import kotlinx.coroutines.CoroutineScope
import app.backup.AppAccessor

class MessageDetailContent private constructor(
    private val kind: Int,
    private val model: Any?,
    private val enabled: Boolean,
    private val state: Any?,
    private val onDismiss: Any?,
    private val onChange: Any?,
    private val visible: MutableState<Boolean>,
    private val context: Context,
) : @Composable () -> Unit {

    /**
     * Kind 0, the note viewer: the note goes into model and the repository into state, and enabled
     * selects the author's view over a reader's view.
     */
    constructor(
        note: Note,
        enabled: Boolean,
        state: ChatRepository,
        onDismiss: () -> Unit,
        onChange: (Any?) -> Unit,
        visible: MutableState<Boolean>,
        context: Context,
    ) : this(0, note, enabled, state, onDismiss, onChange, visible, context)

    /**
     * Kind 2, the submit button: the scope is stored as model, and onDismiss carries the state
     * that is checked for a pending pair.
     */
    constructor(
        enabled: Boolean,
        onChange: (Any?) -> Unit,
        scope: CoroutineScope,
        context: Context,
        visible: MutableState<Boolean>,
        state: MutableState<*>,
        onDismiss: MutableState<*>,
    ) : this(2, scope, enabled, state, onDismiss, onChange, visible, context)

    /**
     * Kind 1, the notification settings: the three MutableStates are handed on to the privacy and
     * call sections.
     */
    constructor(
        enabled: Boolean,
        state: ChatRepository,
        context: Context,
        visible: MutableState<Boolean>,
        model: MutableState<*>,
        onDismiss: MutableState<*>,
        onChange: MutableState<*>,
    ) : this(1, model, enabled, state, onDismiss, onChange, visible, context)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Each branch casts the fields back to the types its constructor stored.
        when (kind) {
            // Full-screen note viewer.
            0 -> {
                val note = model as Note
                val repository = state as ChatRepository
                val dismiss = onDismiss as () -> Unit
                // The background colour comes from the note; system bar insets are applied before
                // the 18dp padding, so content clears the bars.
                Column(
                    Modifier.fillMaxSize()
                        .background(noteBackground(note.bg))
                        .statusBarsPadding()
                        .navigationBarsPadding()
                        .padding(18.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // remember has no keys, so the contact lookup runs once and is not
                        // repeated if this instance is later shown with a different owner.
                        val contact = remember { AppAccessor.database.getContact(note.owner) }
                        // When no contact is found, the raw owner value is shown as the name.
                        val name = contact?.name ?: note.owner
                        // The author sees their own avatar from the repository, while a reader
                        // sees the contact's avatar, which may be null.
                        ChatThemes.drawAvatar(name, if (enabled) repository.getAvatarPath() else contact?.avatar, 38.dp)
                        Column(Modifier.weight(1f).padding(start = 10.dp)) {
                            val title = if (enabled) "My note" else contact?.name ?: note.owner
                            Text(title, fontWeight = FontWeight.SemiBold)
                            // Builds time, then a separator, then visibility, then the remaining
                            // hours if an expiry is set; for example, 5.5 hours left is 19,800,000
                            // ms / 3,600,000 = 5 by integer division, giving "ends in 5h". A past
                            // expiry goes negative and is clamped to 0h, and expires == 0 adds
                            // nothing.
                            val subtitle = ChatThemes.formatTime(note.ts) + " \u00b7 " +
                                visibilityLabel(note.privacy) +
                                (if (note.expires == 0L) ""
                                else " \u00b7 ends in " +
                                    ((note.expires - System.currentTimeMillis()) / 3600000).coerceAtLeast(0) + "h")
                            Text(subtitle, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
                        }
                        // The header button closes the viewer by calling the dismiss callback
                        // directly.
                        IconButton(onClick = dismiss, content = NoteContentParts.headerButtonContent)
                    }
                    // weight(1f) lets the body take all space between the header and the bottom
                    // controls, and the scroll keeps long bodies reachable.
                    Box(
                        Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The mood is prefixed with two spaces only when it is non-empty.
                        Text(
                            (if (note.mood.length > 0) note.mood + "  " else "") + note.body,
                            Modifier.padding(vertical = 24.dp),
                            color = Color.White,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 32.sp,
                        )
                    }
                    if (enabled) {
                        // The author sees who viewed the note.
                        val viewers = remember { NoteStore.getNoteViewers(AppAccessor.database, note.id) }
                        val visibility = note.privacy
                        // Counts and names appear only for these two visibilities; "public" gets a
                        // notice instead, and any other value shows neither.
                        if (visibility == "contacts" || visibility == "selected") {
                            // The count uses the full list even though at most eight names are
                            // listed, so 12 viewers shows "Seen by 12" with eight names.
                            Text("Seen by " + viewers.size, color = Color.White, fontWeight = FontWeight.SemiBold)
                            // The name mapper is rebuilt only when the repository changes.
                            val viewerName = remember(repository) { ViewerName(repository, 1) }
                            // Takes the first eight viewers, maps each to text and joins them with
                            // the default comma separator; an empty result shows "Nobody yet".
                            val names = viewers.take(8).joinToString(transform = viewerName)
                            Text(
                                if (names.length == 0) "Nobody yet" else names,
                                color = Color.White.copy(alpha = 0.75f),
                                fontSize = 13.sp,
                            )
                        }
                        if (visibility == "public") {
                            Text(
                                "Public: anyone on Chatter can read this in Everyone.",
                                color = Color.White.copy(alpha = 0.75f),
                                fontSize = 13.sp,
                            )
                        }
                        // The action is created once with the visible state and reused across
                        // recompositions.
                        TextButton(
                            onClick = remember { StateAction(27, visible) },
                            modifier = Modifier.padding(top = 6.dp),
                            content = NoteContentParts.ownerButtonContent,
                        )
                    } else {
                        // Other viewers get quick reactions.
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                            // Each of the six emoji gets its own click handler.
                            for (emoji in listOf(
                                "\u2764\ufe0f", "\ud83d\ude02", "\ud83d\ude2e", "\ud83d\ude22", "\ud83d\udd25",
                                "\ud83d\udc4f"
                            )) {
                                // Keyed on repository, note, emoji and context, so the handler is
                                // rebuilt only when one of them changes.
                                val onClick = remember(repository, note, emoji, context) {
                                    UiActionTask(repository, note, emoji, context) as () -> Unit
                                }
                                Text(
                                    emoji,
                                    Modifier.clip(CircleShape).clickable(onClick = onClick).padding(6.dp),
                                    fontSize = 28.sp,
                                )
                            }
                        }
                        // The reply button appears only when the note allows replies.
                        if (note.replies) {
                            val callback = onChange as (Any?) -> Unit
                            val onClick = remember(note, dismiss, callback) {
                                // The action receives the note, the dismiss callback and the
                                // change callback.
                                NoteAction(note, dismiss, callback, 17)
                            }
                            TextButton(
                                onClick = onClick,
                                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                                content = NoteContentParts.viewerButtonContent,
                            )
                        }
                    }
                }
            }

            // Notification settings sections.
            1 -> {
                val repository = state as ChatRepository
                // Four sections are always emitted in this fixed order, each with its own content
                // object.
                SectionHeader("All notifications", NotificationToggleRows(enabled, repository, context, visible) as @Composable () -> Unit)
                SectionHeader(
                    "What to show",
                    PrivacySectionContent(repository, model as MutableState<*>, onDismiss as MutableState<*>, 0) as @Composable ColumnScope.() -> Unit
                )
                SectionHeader("Calls", CallSettingRows(repository, onChange as MutableState<*>, 0) as @Composable () -> Unit)
                SectionHeader("Phone settings", SectionContent(context, 0) as @Composable ColumnScope.() -> Unit)
            }

            // Submit button, enabled while no pair is pending.
            else -> {
                val callback = onChange as (Any?) -> Unit
                val scope = model as CoroutineScope
                // A new action is built only when enabled, the callback, the scope or the context
                // changes; visible and state are captured from the first build.
                val onClick = remember(enabled, callback, scope, context) {
                    SubmitAction(enabled, callback, scope, visible, state as MutableState<*>, context, 2)
                }
                TextButton(
                    onClick = onClick,
                    enabled = ((onDismiss as State<*>).value as Pair<*, *>?) == null,
                    content = SubmitLabel(1, visible, enabled),
                )
            }
        }
    }
}
