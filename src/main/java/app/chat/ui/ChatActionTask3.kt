/*
 * Bundles many chat-screen click handlers into one invokable object: each constructor stores its
 * arguments in five generic slots plus a switch id, and invoke() casts those slots back to the
 * types that id expects. Several constructors fix the id (0, 5, 8, 9, 10, 12 and 13), while the
 * rest take it from the caller. Many branches update Compose state synchronously and then hand
 * longer work to a coroutine launched on a supplied scope or on the messenger's scope. In those
 * branches, toasts and callbacks fire before that work finishes.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.backup.AppAccessor
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.Reaction
import app.tasks.RecoveryMethod
import app.tasks.SendPendingMessages
import app.tasks.sendPhotoMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

// Click handlers of the chat screens; switchingId selects which action runs.
internal class ChatActionTask3 private constructor(
    private val switchingId: Int,
    private val owner: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val extra: Any?,
    private val holder: Any?,
) : () -> Unit {

    /**
     * The slots are positional, so invoke() must read the same slot a constructor filled for that
     * id; pairing a constructor with the wrong id fails with ClassCastException only when the
     * action runs.
     */
    constructor(switchingId: Int, holder: MutableState<*>, owner: Any?, primary: Any?, secondary: Any?, extra: Any?) :
        this(switchingId, owner, primary, secondary, extra, holder as Any?)

    constructor(holder: MutableState<*>, primary: () -> Unit, owner: CoroutineScope, extra: Reaction, secondary: AccountManager) :
        this(8, owner, primary, secondary, extra, holder)

    /**
     * Builds the share-to-chats action; id 13 has no branch of its own and runs the else branch.
     */
    constructor(owner: SnapshotStateList<*>, primary: SharedContent, extra: Context, secondary: (String) -> Unit, holder: MutableState<*>) :
        this(13, owner, primary, secondary, extra, holder)

    constructor(owner: CoroutineScope, holder: MutableState<*>, extra: Context, primary: MutableState<*>, secondary: MutableState<*>) :
        this(0, owner, primary, secondary, extra, holder)

    constructor(owner: CoroutineScope, holder: MutableState<*>, secondary: (Any?) -> Unit, extra: SnapshotStateList<*>, primary: MutableState<*>) :
        this(10, owner, primary, secondary, extra, holder)

    constructor(owner: CoroutineScope, secondary: SnapshotStateList<*>, holder: MutableState<*>, extra: SnapshotStateList<*>, primary: MutableState<*>) :
        this(9, owner, primary, secondary, extra, holder)

    constructor(owner: Any?, holder: MutableState<*>, primary: MutableState<*>, secondary: MutableState<*>, extra: MutableState<*>, switchingId: Int) :
        this(switchingId, owner, primary, secondary, extra, holder)

    constructor(primary: Any?, secondary: Any?, owner: CoroutineScope, holder: MutableState<*>, extra: () -> Unit, switchingId: Int) :
        this(switchingId, owner, primary, secondary, extra, holder)

    /**
     * For the photo send the chat id sits in the holder slot as a plain String, not as a state.
     */
    constructor(owner: AccountManager, holder: String, primary: File, extra: Context, secondary: () -> Unit) :
        this(12, owner, primary, secondary, extra, holder)

    constructor(owner: Message, extra: SnapshotStateList<*>, holder: MutableState<*>, primary: MutableState<*>, secondary: MutableState<*>) :
        this(5, owner, primary, secondary, extra, holder)

    override fun invoke() {
        when (switchingId) {
            0 -> {
                val progress = holder as MutableState<Float>
                // Progress is reset to zero before the load is launched, so a repeated click
                // starts from zero.
                progress.value = 0.0f
                val firstState = primary as MutableState<String>
                val secondState = secondary as MutableState<String>
                val context = extra as Context
                (owner as CoroutineScope).launch { loadEmojis(context, progress, firstState, secondState) }
            }
            // Picks the recovery method, clears both text states and sets the nullable message to
            // null, so input typed for the previous method is not kept.
            1 -> {
                (holder as MutableState<RecoveryMethod?>).value = owner as RecoveryMethod
                (primary as MutableState<String>).value = ""
                (secondary as MutableState<String>).value = ""
                (extra as MutableState<String?>).value = null
            }
            2 -> {
                joinCallLink(owner as CoroutineScope, holder as MutableState<String>, primary as MutableState<String>, secondary as MutableState<String>, extra as MutableState<String?>)
            }
            3 -> {
                val expanded = holder as MutableState<Boolean>
                // expanded is cleared before the callbacks run, and the delayed onDone (DelayedAction) is launched only
                // when expanded was set.
                if (readFlag(expanded)) {
                    expanded.value = false
                    (primary as (String) -> Unit)(secondary as String)
                    val onDone = extra as () -> Unit
                    (owner as CoroutineScope).launch { DelayedAction(onDone)(this) }
                }
            }
            // The keyboard is hidden on every click, even when the flag check below fails; only
            // focus clearing and the delayed callback depend on it.
            4 -> {
                (primary as SoftwareKeyboardController).hide()
                val expanded = holder as MutableState<Boolean>
                if (readFlag(expanded)) {
                    expanded.value = false
                    (secondary as FocusManager).clearFocus()
                    val onDone = extra as () -> Unit
                    (owner as CoroutineScope).launch { DelayedAction(onDone)(this) }
                }
            }
            // Enters edit mode for the message: it becomes the holder value, primary is cleared,
            // secondary is prefilled with its text and the list in extra is emptied.
            5 -> {
                val message = owner as Message
                (holder as MutableState<Message?>).value = message
                (primary as MutableState<String?>).value = null
                (secondary as MutableState<String?>).value = message.text
                (extra as SnapshotStateList<*>).clear()
            }
            6 -> {
                // toList copies the chosen chats now, so later changes to the state list do not
                // affect the send launched below.
                val toChats = (secondary as SnapshotStateList<String>).toList()
                val messenger = owner as AccountManager
                val ids = primary as List<String>
                // The send runs on the messenger's own scope; the holder is cleared and the toast
                // shown right away, without waiting for it.
                messenger.scope.launch { SendPendingMessages(ids, toChats, messenger).run() }
                (holder as MutableState<Any?>).value = null
                val context = extra as Context
                Toast.makeText(context, LanguageManager.translate("Forwarded"), Toast.LENGTH_SHORT).show()
            }
            7 -> {
                val database = primary as ChatDatabase
                val chatIds = secondary as List<String>
                // Each folder's checked flag is applied to all given chats; for {3=true, 7=false}
                // this calls setFolderChats(3, ids, true) and setFolderChats(7, ids, false).
                for ((folderId, checked) in owner as SnapshotStateMap<Long, Boolean>) {
                    database.setFolderChats(folderId, chatIds, checked)
                }
                val newFolderName = holder as MutableState<String>
                // A blank name such as "  " creates no folder; otherwise the new folder receives
                // all the chats as checked.
                if (!newFolderName.value.isBlank()) {
                    database.setFolderChats(database.createFolder(newFolderName.value), chatIds, true)
                }
                (extra as () -> Unit)()
            }
            // The flag is cleared, the reaction is launched and primary is called at once, without
            // waiting for the reaction.
            8 -> {
                (holder as MutableState<Boolean>).value = false
                val messenger = secondary as AccountManager
                val reaction = extra as Reaction
                (owner as CoroutineScope).launch { reactionStep(messenger, reaction) }
                (primary as () -> Unit)()
            }
            9 -> {
                val list = extra as SnapshotStateList<Contact>
                val state = primary as MutableState<String?>
                val otherList = secondary as SnapshotStateList<String>
                val otherState = holder as MutableState<String>
                (owner as CoroutineScope).launch { SaveRecentSearch(otherList, otherState, list, state) }
            }
            10 -> {
                val loading = holder as MutableState<Boolean>
                // loading is set true before the job is launched and is handed to that job.
                loading.value = true
                val list = extra as SnapshotStateList<String>
                val state = primary as MutableState<String>
                val onResult = secondary as (Any?) -> Unit
                (owner as CoroutineScope).launch { KeyValidationJob(onResult, list, state, loading) }
            }
            11 -> {
                val context = extra as Context
                val state = holder as MutableState<String>
                val messenger = primary as AccountManager
                val chat = secondary as Chat
                (owner as CoroutineScope).launch { SendMessageCoroutine2(messenger, chat, context, state)(this) }
            }
            12 -> {
                val messenger = owner as AccountManager
                val chatId = holder as String
                val file = primary as File
                // The photo goes out on the messenger scope; the Sent toast and the secondary
                // callback run immediately, before the upload ends.
                messenger.scope.launch { sendPhotoMessage(messenger, file, chatId) }
                val context = extra as Context
                Toast.makeText(context, LanguageManager.translate("Sent"), Toast.LENGTH_SHORT).show()
                (secondary as () -> Unit)()
            }
            else -> {
                // Every chat gets every shared URI: with two chats and three URIs that is six
                // sendMedia calls, each chat's first carrying the trimmed caption and the other
                // two an empty one.
                val messenger = AppAccessor.messenger
                val chatIds = owner as SnapshotStateList<String>
                val context = extra as Context
                for (chatId in chatIds) {
                    val shared = primary as SharedContent
                    shared.uris.forEachIndexed { index, uri ->
                        val type = context.contentResolver.getType(uri) ?: shared.mime ?: ""
                        // The type comes from the content resolver, then the share's mime, then an
                        // empty string; only a type starting with image/ (case-sensitive) marks
                        // the item as an image.
                        messenger.sendMedia(chatId, uri, type.startsWith("image/", false), if (index == 0) (holder as MutableState<String>).value.trim() else "")
                    }
                    // Text is sent only when nothing was attached, and only when it is non-null.
                    if (shared.uris.isEmpty()) {
                        val text = shared.text
                        if (text != null) {
                            messenger.sendText(chatId, text)
                        }
                    }
                }
                Toast.makeText(context, LanguageManager.translate("Sent"), Toast.LENGTH_SHORT).show()
                // last() throws on an empty list, so this branch needs at least one chosen chat;
                // the callback gets the last chat in list order.
                val lastChatId = chatIds.last()
                ShareIntentParser.pendingShare.value = null
                (secondary as (String) -> Unit)(lastChatId)
            }
        }
    }
}
