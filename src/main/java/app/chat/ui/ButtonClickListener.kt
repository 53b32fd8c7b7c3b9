/*
 * Packs several click actions into one function object: each public constructor fixes a variant
 * number and spreads its arguments over eight untyped slots, and invoke casts them back for that
 * variant, so a constructor's argument order and its branch's casts must change together. Variants
 * 0, 1 and 5 set busy, clear an error and launch a job. Variant 2 jumps to a message and advances
 * a search position, 3 sends or edits text, and 4 clears or deletes a chat or deletes selected
 * messages.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.DelayedFlushMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Click handler shared by several screens; [variant] selects which action runs.
 */
@Suppress("UNCHECKED_CAST")
class ButtonClickListener private constructor(
    private val variant: Int,
    private val target: Any?,
    private val source: Any?,
    private val extra: Any?,
    private val state: MutableState<Any?>,
    private val otherState: MutableState<Any?>,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {

    /**
     * Variant 3: the input text and edited message fill state and otherState, the reply target and
     * pending state fill first and second, and chatId is kept in extra.
     */
    constructor(
        client: ChatClient,
        accounts: AccountManager,
        chatId: String,
        inputText: MutableState<*>,
        editing: MutableState<*>,
        replyTo: MutableState<*>,
        pendingState: MutableState<*>,
    ) : this(3, client, accounts, chatId, inputText as MutableState<Any?>, editing as MutableState<Any?>, replyTo, pendingState)

    /**
     * Variant 5, reached through the else branch of invoke: the scope, context and onDone fill
     * target, source and extra.
     */
    constructor(
        busy: MutableState<*>,
        error: MutableState<*>,
        inputState: MutableState<*>,
        resultState: MutableState<*>,
        onDone: () -> Unit,
        context: Context,
        scope: CoroutineScope,
    ) : this(5, scope, context, onDone, busy as MutableState<Any?>, error as MutableState<Any?>, inputState, resultState)

    /**
     * Variant 4: the action string is target, the selected ids are source and onClosed is extra.
     */
    constructor(
        alsoForThem: MutableState<*>,
        dialog: MutableState<*>,
        selectedIds: SnapshotStateList<String>,
        onClosed: () -> Unit,
        action: String,
        chatId: String,
        accounts: AccountManager,
    ) : this(4, action, selectedIds, onClosed, alsoForThem as MutableState<Any?>, dialog as MutableState<Any?>, accounts, chatId)

    constructor(
        scope: CoroutineScope,
        busy: MutableState<*>,
        error: MutableState<*>,
        inputState: MutableState<*>,
        resultState: MutableState<*>,
        sourceState: MutableState<*>,
        extraState: MutableState<*>,
    ) : this(1, scope, sourceState, extraState, busy as MutableState<Any?>, error as MutableState<Any?>, inputState, resultState)

    constructor(
        scope: CoroutineScope,
        busy: MutableState<*>,
        error: MutableState<*>,
        onSubmit: Function3<*, *, *, *>,
        inputState: MutableState<*>,
        resultState: MutableState<*>,
        onDone: () -> Unit,
    ) : this(0, scope, onSubmit, onDone, busy as MutableState<Any?>, error as MutableState<Any?>, inputState, resultState)

    /**
     * Variant 2: selection and searchIndex fill state and otherState, and the message list and
     * results list fill first and second.
     */
    constructor(
        messages: List<Message>,
        results: List<*>,
        message: Message,
        scope: CoroutineScope,
        selection: MutableState<*>,
        listState: LazyListState,
        searchIndex: MutableState<*>,
    ) : this(2, scope, message, listState, selection as MutableState<Any?>, searchIndex as MutableState<Any?>, messages, results)

    override fun invoke() {
        when (variant) {
            0 -> {
                // Busy is set and the error cleared before launch; SubmitJob takes busy before
                // error, while the variant 1 and 5 jobs take error first.
                state.value = true
                otherState.value = null
                val coroutine = SubmitJob(
                    source as suspend (String, String) -> Unit,
                    first as MutableState<String>,
                    second as MutableState<String>,
                    extra as () -> Unit,
                    state as MutableState<Boolean>,
                    otherState as MutableState<String?>,
                )
                (target as CoroutineScope).launch(block = coroutine)
            }
            1 -> {
                state.value = true
                otherState.value = null
                val coroutine = ResolveNameCoroutine(
                    first as MutableState<*>,
                    second as MutableState<*>,
                    source as MutableState<*>,
                    extra as MutableState<*>,
                    otherState,
                    state,
                )
                (target as CoroutineScope).launch(block = coroutine)
            }
            2 -> {
                val messages = first as List<Message>
                // indexOfFirst yields -1 if no listed message has this id, and that value is
                // passed on unchanged.
                val index = messages.indexOfFirst { it.id == (source as Message).id }
                selectAndScroll(messages, target as CoroutineScope, state, extra as LazyListState, index)
                // Cycles through the results: with 3 results and a current value of 2, the next
                // value is (2 + 1) % 3 = 0.
                otherState.value = ((otherState.value as Number).toInt() + 1) % (second as List<*>).size
            }
            3 -> {
                // If the trimmed text is empty, the click does nothing and every state stays as it
                // was.
                val text = (state.value as String).trim()
                if (text.isNotEmpty()) {
                    (target as ChatClient).dismiss()
                    val msg = otherState.value as Message?
                    val accounts = source as AccountManager
                    val replyTo = first as MutableState<Any?>
                    // An edit target makes this an edit, applied only to outgoing "text" messages;
                    // other targets are skipped, but the states below are still cleared.
                    if (msg != null) {
                        if (msg.outgoing && msg.kind == "text") {
                            val id = msg.id
                            // The stored copy is rewritten first, then the edit is delivered to
                            // the chat's recipients with no delay.
                            accounts.database.editMessageBody(id, text)
                            val payload = JSONObject().put("t", "edit").put("id", id).put("text", text)
                            val chatId = msg.chatId
                            // For chat ids prefixed "g:", the rest of the id is added as the "g"
                            // field.
                            if (chatId.startsWith("g:")) {
                                payload.put("g", chatId.removePrefix("g:"))
                            }
                            accounts.launchDelivery(accounts.getChatRecipients(chatId), payload, delayMs = 0L)
                        }
                    } else {
                        // Without an edit target, the text goes out as a new message to the chat
                        // id in extra, replying to the reply state's message if one is set.
                        accounts.sendText(extra as String, text, replyTo.value as Message?)
                    }
                    state.value = ""
                    otherState.value = null
                    replyTo.value = null
                    (second as MutableState<Any?>).value = null
                }
            }
            4 -> {
                val statusFilter = target as String
                // "clear" empties the chat, "deletechat" removes it, and any other action deletes
                // the selected ids.
                val isDelete = statusFilter == "clear"
                val info = first as AccountManager
                val chatId = second as String
                val queue = source as SnapshotStateList<String>
                val alsoDeleteThem: State<Any?> = state
                if (isDelete) {
                    val aref = alsoDeleteThem.value as Boolean
                    info.database.deleteChatMessages(chatId)
                    // The clear is sent only when the flag is set and the id lacks "g:"; stripping
                    // "u:" gives the single recipient.
                    if (aref && !chatId.startsWith("g:")) {
                        info.launchDelivery(listOf(chatId.removePrefix("u:")), JSONObject().put("t", "clear"), delayMs = 0L)
                    }
                } else if (statusFilter == "deletechat") {
                    StickerChatHelper.deleteChats(info, listOf(chatId), alsoDeleteThem.value as Boolean)
                    (extra as () -> Unit).invoke()
                } else {
                    // The selection is copied, so the flush launched below keeps its ids after
                    // queue.clear() runs.
                    val ref: Iterable<String> = queue.toList()
                    val aref = alsoDeleteThem.value as Boolean
                    val toList = ref.toList()
                    info._remoteDeletes.tryEmit(toList)
                    if (aref) {
                        val ids = ArrayList<String>()
                        // Missing ids and system or call entries are left out of the remote
                        // delete: selecting a text, a call entry and an unknown id sends only the
                        // text's id.
                        for (mid in ref) {
                            val m = info.database.getMessage(mid)
                            if (m != null) {
                                val kind = m.kind
                                // System and call entries are never deleted on the other side
                                if (kind != "system" && kind != "call") {
                                    ids.add(mid)
                                }
                            }
                        }
                        // Nothing is sent when every id was filtered out.
                        if (!ids.isEmpty()) {
                            val payload = JSONObject().put("t", "del").put("ids", JSONArray(ids))
                            if (chatId.startsWith("g:")) {
                                payload.put("g", chatId.removePrefix("g:"))
                            }
                            info.launchDelivery(info.getChatRecipients(chatId), payload, delayMs = 0L)
                        }
                    }
                    info.scope.launch { DelayedFlushMessages(info, toList).run() }
                }
                // Each branch ends by clearing the selection and closing the dialog.
                queue.clear()
                otherState.value = null
            }
            else -> {
                state.value = true
                otherState.value = null
                val coroutine = RegisterCoroutine(
                    source as Context,
                    extra as () -> Unit,
                    first as MutableState<*>,
                    second as MutableState<*>,
                    otherState,
                    state,
                )
                (target as CoroutineScope).launch(block = coroutine)
            }
        }
    }
}
