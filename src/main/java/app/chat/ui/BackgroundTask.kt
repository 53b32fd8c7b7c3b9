/*
 * Runs one of many small UI actions, chosen by the integer action code, using the two untyped
 * constructor values as its inputs. Each branch casts first and second to the types it needs, so a
 * mismatched code and argument pair fails with ClassCastException only when invoked. The actions
 * range from selection toggles and sheet hiding to blocking a contact, deleting a sticker,
 * installing a downloaded update and starting screen share. Several branches hand suspend work to
 * a caller-supplied or manager-owned coroutine scope and return at once, and every call returns
 * Unit.
 */
package app.chat.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.backup.AppAccessor
import app.call.CallManager
import app.call.GroupCallManager
import app.chat.model.Chat
import app.chat.model.Contact
import app.chat.model.Folder
import app.chat.model.Message
import app.chat.model.Sticker
import app.lock.PinLock
import app.lock.showBiometricPrompt
import app.tasks.AccountManager
import app.tasks.BlockContactJob
import app.tasks.ReadyState
import app.tasks.ReleaseInfo
import app.tasks.RunningState
import app.tasks.TaskState
import app.tasks.UpdateManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Callbacks and lazy initializers sharing one class; [action] selects which one runs. */
class BackgroundTask(private val first: Any?, private val action: Int, private val second: Any?) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(): Any? {
        // Codes 15 to 17, negative codes and any other unlisted code reach the else branch, which
        // expects a PinLock and a string-array launcher.
        when (action) {
            0 -> {
                // hide() is a suspend call, so it is launched in the given scope and this method
                // returns before the sheet finishes hiding.
                val sheetState = second as SheetState
                (first as CoroutineScope).launch { sheetState.hide() }
            }
            1 -> {
                val content = (second as Message).file
                MessageActions.openContent(first as Context, content)
            }
            2 -> (first as SnapshotStateList<String>).add((second as Message).id)
            3 -> {
                val selected = first as SnapshotStateList<String>
                // Both counts are read before clear(). Only the sizes are compared, so 2 selected
                // of 5 chats ends with all 5 ids, while 5 of 5 ends empty.
                val selectedCount = selected.size
                val chats = second as List<Chat>
                val chatCount = chats.size
                selected.clear()
                // When everything was selected this clears the selection, otherwise it selects all.
                if (selectedCount != chatCount) {
                    selected.addAll(chats.map { it.id })
                }
            }
            4 -> {
                (first as VoiceRecorder).reset()
                (second as MutableState<Boolean>).value = true
            }
            5 -> {
                val folder = second as Folder
                val expanded = first as SnapshotStateMap<Long, Boolean>
                // A folder with no entry counts as collapsed, so its first toggle stores true.
                expanded[folder.folderId] = !(expanded[folder.folderId] ?: false)
            }
            6 -> {
                val selected = first as SnapshotStateList<String>
                val id = second as String
                // Toggles membership, so calling it twice with the same id restores the original
                // list.
                if (selected.contains(id)) {
                    selected.remove(id)
                } else {
                    selected.add(id)
                }
            }
            7 -> MessageCallbacks.onMessageAction(first as String, (second as Message).id)
            8 -> {
                // The shared lock is marked unlocked before the external chooser activity starts,
                // and the shared text ends with this account's username.
                AppAccessor.lock.unlocked = true
                val intent = Intent.createChooser(Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT,
                        "Chat with me on Lumo \u2014 private, end-to-end encrypted. Get it at https://lumo.example and add me: @" +
                            (second as AccountManager).getUsername()), "Invite")
                (first as Context).startActivity(intent)
            }
            9 -> {
                val messenger = AppAccessor.messenger
                val peerId = (first as Chat).userId
                val contact = second as Contact?
                val blocked = !(contact?.blocked ?: false)
                // The job runs in the messenger's scope rather than a UI scope, so it is not tied
                // to the screen that started it.
                messenger.scope.launch { BlockContactJob(messenger, peerId, blocked).run() }
            }
            10 -> {
                // The bitmap is first written to a file, and that file's own name is reused as the
                // shared file name.
                val file = QrCodes.saveBitmap(second as Bitmap)
                val name = file.name
                FileSharing.shareFile(first as Context, file, name, "image/png", "qr")
            }
            11 -> {
                val database = AppAccessor.database
                val sticker = first as Sticker
                val id = sticker.id
                // The stored row is looked up only to find its pack, whose manifest is cleared.
                // The sticker row, the version bump and the file deletion all happen whether or
                // not the lookup succeeds.
                val stored = database.findSticker(id)
                if (stored != null) {
                    database.writableDatabase
                        .execSQL("UPDATE sticker_packs SET manifest=NULL WHERE id=?", arrayOf(stored.pack))
                }
                database.writableDatabase.delete("stickers", "id=?", arrayOf(id))
                database.bumpVersion()
                File(sticker.path).delete()
                (second as MutableState<Sticker?>).value = null
            }
            12 -> {
                (first as UpdatePromptState).visible.value = false
                val release = second as ReleaseInfo
                // It installs only when the update manager already holds a ReadyState for this
                // same release code; otherwise the prompt is just hidden.
                val ready = UpdateManager.state.value as? ReadyState
                if (ready != null && ready.code == release.code) {
                    UpdateManager.installApk(AppAccessor.app, ready.file)
                }
            }
            // The callback is skipped while the task is in RunningState, so repeated taps cannot
            // start it again mid-run.
            13 -> if ((first as TaskState) !is RunningState) {
                (second as () -> Any?)()
            }
            // The action runs only while the observed pair is still null.
            14 -> if ((second as State<Pair<*, *>?>).value == null) {
                (first as () -> Any?)()
            }
            // String concatenation turns a null id into the literal route "info/null".
            18 -> (first as NavController).navigate("info/" + (second as String?))
            19 -> {
                val manager = first as CallManager
                val intent = second as Intent
                // startScreenShare is launched in the call manager's own scope, with the
                // permission-result intent passed straight through.
                manager.scope.launch { manager.startScreenShare(intent) }
            }
            20 -> {
                val manager = first as GroupCallManager
                val intent = second as Intent
                manager.scope.launch { manager.startScreenShare(intent) }
            }
            21 -> {
                val lock = second as PinLock
                // The lock is released only from inside the lambda handed to the biometric prompt.
                showBiometricPrompt(first as FragmentActivity, "Unlock Lumo") { lock.unlock() }
            }
            else -> {
                (first as PinLock).unlocked = true
                (second as ActivityResultLauncher<Array<String>>).launch(arrayOf("*/*"))
            }
        }
        // Every branch falls through to here, so callers always receive Unit.
        return Unit
    }
}
