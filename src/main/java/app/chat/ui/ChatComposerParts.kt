package app.chat.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.ServiceStarter
import app.chat.model.Chat
import app.chat.model.Contact
import app.chat.model.Message
import app.chat.model.ScheduledMessage
import app.tasks.AccountManager
import app.tasks.SendTypingIndicators
import kotlinx.coroutines.launch
import org.json.JSONObject

/*
 * The composer's steps beside the chat screen's field, as the composer's own pieces do them (ChatScreenLambda kind 4,
 * BackgroundTaskAction kind 4, the app's TaskRunnable kind 4), until those files come in: they call pieces of the
 * media, sticker and speech parts that no file defines yet. Sending without sound and scheduling run ChatActionTask's
 * kinds 2 and 3.
 */

/** The field's text changed: a typing notice to the chat's other members, at most one each 4 s per chat (ChatScreenLambda kind 4). */
internal fun onComposerText(accountManager: AccountManager, chatId: String, text: String, textState: MutableState<String>) {
    textState.value = text
    if (text.isEmpty()) return
    // Not when typing indicators are off in privacy, nor in Saved Messages.
    if (accountManager.database.getStringKv("priv_typing") == "0" || chatId == "s:me") return
    val now = System.currentTimeMillis()
    if (now - (accountManager.pendingSends[chatId] as Long? ?: 0L) < 4000L) return
    accountManager.pendingSends[chatId] = now
    val typeIndicator = JSONObject().put("t", "typing")
    if (chatId.startsWith("g:")) typeIndicator.put("g", chatId.removePrefix("g:"))
    val recipients = accountManager.getChatRecipients(chatId)
    accountManager.scope.launch { SendTypingIndicators(recipients, accountManager, typeIndicator)() }
}

/** Sends the field's text without sound on the other side (ChatActionTask kind 2). */
@Suppress("UNCHECKED_CAST")
internal fun sendSilently(input: HapticFeedbackHelper, svc: AccountManager, chatId: String, editor: MutableState<String>, replyTo: MutableState<Message?>, mode: MutableState<Any?>) {
    ChatActionTask(input, svc, chatId, mode, editor as MutableState<Any?>, replyTo as MutableState<Any?>).invoke()
}

/** Sends the field's text as a view-once message (send mode "once_text"). */
internal fun sendViewOnce(svc: AccountManager, chatId: String, editor: MutableState<String>, replyTo: MutableState<Message?>, mode: MutableState<Any?>) {
    val msg = editor.value.trim()
    if (msg.isEmpty()) return
    svc.sendText(chatId, msg, replyTo.value, false, true)
    editor.value = ""
    replyTo.value = null
    mode.value = null
}

/**
 * The schedule step (ChatActionTask kind 3): a date from ten minutes on, then a time (DateSetCallback), which
 * FutureTimeSetListener refuses unless it is over 30 s ahead; the text then waits in the scheduled table
 * (ChatScreenActions kind 0).
 */
@Suppress("UNCHECKED_CAST")
internal fun pickScheduleTime(q: Context, handler: AccountManager, chatId: String, editor: MutableState<String>, mode: MutableState<Any?>) {
    ChatActionTask(q, mode, editor as MutableState<Any?>, handler, chatId, mode).invoke()
}

/**
 * The chat's scheduled messages, soonest first: each with its time, text, Edit (back into the field,
 * BackgroundTaskAction kind 4) and Cancel (TaskRunnable kind 4).
 */
@Composable
internal fun ScheduledList(manager: AccountManager, items: List<ScheduledMessage>, field: MutableState<String>, onDismiss: () -> Unit) {
    AlertDialog(onDismiss, { TextButton(onDismiss) { Text("Close") } },
        title = { Text("Scheduled messages") },
        text = {
            Column {
                if (items.isEmpty()) Text("Nothing scheduled")
                for (scheduled in items) Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(java.text.SimpleDateFormat("d MMM, HH:mm", java.util.Locale.getDefault()).format(java.util.Date(scheduled.sendAt)), color = AppColors.accent())
                        Text(scheduled.text, maxLines = 2)
                    }
                    TextButton({ unschedule(manager, scheduled); field.value = scheduled.text; onDismiss() }) { Text("Edit") }
                    TextButton({ unschedule(manager, scheduled) }) { Text("Cancel") }
                }
            }
        })
}

private fun unschedule(manager: AccountManager, scheduled: ScheduledMessage) {
    val db = manager.database
    db.writableDatabase.delete("scheduled", "id=?", arrayOf(scheduled.scheduledId))
    db.bumpVersion()
    ServiceStarter.start(manager.context)
}

/** The @mention list's candidates: the group's other members whose username starts with what follows the last "@". */
internal fun mentionCandidates(manager: AccountManager, chat: Chat?, text: String): List<Contact> {
    if (chat == null || !chat.isGroup) return emptyList()
    val query = Regex("@([a-z0-9_.]{0,24})$").find(text.lowercase())?.groupValues?.get(1) ?: return emptyList()
    return chat.members.filter { it != manager.getUsername() && it.startsWith(query) }
        .map { manager.database.getContact(it) ?: Contact(it, "", "", null, false, false, 0L, false, "", false, false) }
}

/** Puts the picked member's "@username " in place of the "@..." being typed. */
internal fun insertMention(text: String, contact: Contact): String =
    text.substring(0, text.lastIndexOf('@')) + "@" + contact.username + " "

/**
 * Sends the field's text in the send mode picked ([sendMode], with its [seconds]: the "Visible for…" seconds,
 * 1–300, of PortInputLambda's field), as sendSilently and sendViewOnce send theirs: the "once" modes view-once,
 * and it disappears [seconds] after it is read (ActionRunner kind 1).
 */
@Suppress("UNCHECKED_CAST")
internal fun onSendAction(input: HapticFeedbackHelper, svc: AccountManager, chatId: String, ids: IntArray, launcher: androidx.activity.result.ActivityResultLauncher<*>, mode: MutableState<*>, editor: MutableState<*>, replyTo: MutableState<*>, sendMode: String, seconds: Int) {
    (mode as MutableState<Any?>).value = null
    // The view-once photo mode (the attach panel's) picks the photo: its seconds wait in ids[0] for the picker's answer.
    if (sendMode == "once_photo") {
        ids[0] = seconds
        app.backup.AppAccessor.lock.unlocked = true
        (launcher as androidx.activity.result.ActivityResultLauncher<Any?>).launch(arrayOf("image/*"))
        return
    }
    val msg = (editor.value as String).trim()
    if (msg.isEmpty()) return
    input.performConfirm()
    svc.sendText(chatId, msg, replyTo.value as Message?, sendMode.startsWith("once"), false, seconds)
    (editor as MutableState<String>).value = ""
    (replyTo as MutableState<Message?>).value = null
}
