package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.backup.AppAccessor
import app.backup.ServiceStarter
import app.chat.model.Chat
import app.chat.model.Contact
import app.chat.model.Message
import app.chat.model.ScheduledMessage
import app.chat.model.Sticker
import app.tasks.AccountManager
import app.tasks.MessageRetryTask
import app.tasks.Release
import kotlinx.coroutines.launch
import org.json.JSONObject

class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val value: Any?,
) : (() -> Unit) {

    /**
     * Builds the same object; only the argument order differs.
     */
    constructor(value: Any?, kind: Int, target: Any?) : this(kind, target, value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (target as MutableState<Message?>).value = value as Message
            1 -> ChatCallbacks.openMessage.invoke((target as Chat).id, (value as Message).id)
            2 -> toggleMessageSelection(target as SnapshotStateList<String>, (value as Message).id)
            3 -> {
                val repository = target as AccountManager
                val message = value as Message
                // Launched in the repository's scope, so the retry is not tied to this callback's
                // caller.
                repository.scope.launch(block = MessageRetryTask(repository, message, null))
            }
            4 -> {
                val args = arrayOf((target as ScheduledMessage).scheduledId)
                val repository = value as AccountManager
                val database = repository.database
                // Removes the scheduled row first, then signals the database change and starts the
                // service, so both run after the row is gone.
                database.writableDatabase.delete("scheduled", "id=?", args)
                database.bumpVersion()
                ServiceStarter.start(repository.context)
            }
            // optString returns an empty string, never null, when "id" is absent. The same holds
            // for "i" below.
            5 -> (target as MutableState<String?>).value = (value as JSONObject).optString("id")
            // Passes null as the second argument, unlike kind 7, which passes the message id.
            6 -> (value as (String, String?) -> Unit).invoke((target as Chat).id, null)
            7 -> {
                val message = value as Message
                (target as (String, String?) -> Unit).invoke(message.chatId, message.id)
            }
            8 -> {
                val state = target as MutableState<String?>
                val release = value as Release
                // Choosing the version already stored clears it to null, so a second tap undoes
                // the first.
                state.value = if (state.value != release.version) release.version else null
            }
            9 -> {
                val chat = AppAccessor.callBridge.ensureContactChat((target as Contact).username)
                (value as (String) -> Unit).invoke(chat.id)
            }
            10 -> {
                val contact = target as Contact
                val selected = value as SnapshotStateList<String>
                // This toggles membership, so a contact id is never added twice here.
                if (selected.contains(contact.username)) {
                    selected.remove(contact.username)
                } else {
                    selected.add(contact.username)
                }
            }
            11 -> (value as (String) -> Unit).invoke((target as JSONObject).optString("i"))
            12 -> (target as MutableState<Sticker?>).value = value as Sticker
            13 -> (value as (Sticker) -> Unit).invoke(target as Sticker)
            14 -> (target as MutableState<String?>).value = value as String
        }
    }
}
