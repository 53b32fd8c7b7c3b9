/*
 * Packs many small UI event handlers into one zero-argument callable. A constructor stores up to
 * four captured objects in generic slots along with a kind number, and invoke casts those slots
 * back to the types that kind expects before running its branch. Most branches write Compose
 * states, call into account, database or call objects, or launch a coroutine on a captured scope.
 * A slot holding the wrong type for its kind fails with ClassCastException only when invoke runs,
 * not at construction.
 */
package app.chat.ui

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import app.backup.StickerChatHelper
import app.call.AudioRoute
import app.call.AudioRoute2
import app.call.CallManager
import app.call.StateOrderComparator
import app.call.audioRouteForDeviceType
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Folder
import app.chat.model.Message
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.crypto.OpenedMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.tasks.AccountManager
import app.tasks.ActionDispatcher
import app.tasks.LocalNote
import app.tasks.NoteStore
import androidx.compose.runtime.MutableState
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import org.json.JSONObject

/**
 * Runs one of several UI actions, selected by [kind], on the objects captured at construction.
 */
@Suppress("UNCHECKED_CAST")
class UiActionTask : () -> Any {
	/**
	 * Chooses the branch in invoke; the four-argument constructors fix it at 14, 13, 9 or 12, and
	 * the others take it as a parameter.
	 */
	@JvmField val kind: Int
	/**
	 * The four slots have no fixed meaning: each kind decides which captured object sits in
	 * primary, secondary, tertiary and source.
	 */
	@JvmField val primary: Any?
	@JvmField val secondary: Any?
	@JvmField val tertiary: Any?
	@JvmField val source: Any?

	constructor(primary: MutableState<*>?, secondary: MutableState<*>?, tertiary: MutableState<*>?, source: MutableState<*>?) { kind = 14; this.primary = primary; this.secondary = secondary; this.tertiary = tertiary; this.source = source }
	/**
	 * Kind 13 launches SubmitTextCoroutine on the scope in source, passing the account, the chat
	 * and the text state.
	 */
	constructor(source: CoroutineScope?, secondary: AccountManager?, tertiary: Chat?, primary: MutableState<*>?) { kind = 13; this.source = source; this.secondary = secondary; this.tertiary = tertiary; this.primary = primary }
	/**
	 * This overload and the next differ only in parameter types and order, so the caller's
	 * argument order decides which slot receives which object.
	 */
	constructor(source: Any?, scope: CoroutineScope?, primary: MutableState<*>?, tertiary: Any?, kind: Int) { this.kind = kind; this.source = source; secondary = scope; this.primary = primary; this.tertiary = tertiary }
	constructor(source: Any?, tertiary: Any?, primary: MutableState<*>?, secondary: MutableState<*>?, kind: Int) { this.kind = kind; this.source = source; this.tertiary = tertiary; this.primary = primary; this.secondary = secondary }
	constructor(source: Any?, primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) { this.kind = kind; this.source = source; this.primary = primary; this.secondary = secondary; this.tertiary = tertiary }
	/**
	 * Unlike the overload above, the first argument lands in primary and the String in source.
	 */
	constructor(primary: Any?, source: String?, secondary: Any?, tertiary: Any?, kind: Int) { this.kind = kind; this.primary = primary; this.source = source; this.secondary = secondary; this.tertiary = tertiary }
	/**
	 * Kind 9 unpins the given message in the chat identified by source.
	 */
	constructor(secondary: AccountManager?, source: String?, tertiary: Message?, primary: MutableState<*>?) { kind = 9; this.secondary = secondary; this.source = source; this.tertiary = tertiary; this.primary = primary }
	/**
	 * Kind 12 reacts to a note with the emoji string held in source.
	 */
	constructor(primary: AccountManager?, secondary: LocalNote?, source: String?, tertiary: Context?) { kind = 12; this.primary = primary; this.secondary = secondary; this.source = source; this.tertiary = tertiary }

	override fun invoke(): Any {
		// Any kind outside 0 to 15, including negative values, falls to the audio-route branch at
		// the end.
		when (kind) {
			0 -> {
				(secondary as MutableState<Any?>).value = source as String?
				(primary as MutableState<Any?>).value = true
				(tertiary as MutableState<Any?>).value = null
			}
			1 -> {
				// All four objects are handed on unchanged, so the cast types must match
				// startDownload's parameters exactly.
				startDownload(source as CoroutineScope, primary as MutableState<Boolean>, secondary as Message, tertiary as Context)
			}
			2 -> {
				val expanded = primary as MutableState<Any?>
				// Nothing happens unless readFlag reports the state as set; the state is collapsed
				// first, then source runs, then tertiary is launched through DelayedAction.
				if (readFlag(expanded)) {
					expanded.value = false
					(source as () -> Any?)()
					(secondary as CoroutineScope).launch(block = DelayedAction(tertiary as () -> Unit))
				}
			}
			3 -> {
				// Surrounding whitespace is trimmed before the text is passed on with the list and
				// the flag.
				val text = ((primary as MutableState<*>).value as String).trim().toString()
				val flag = (secondary as MutableState<*>).value as Boolean
				(source as (String, List<Message>, Boolean) -> Unit).invoke(text, tertiary as List<Message>, flag)
			}
			4 -> {
				(primary as MutableState<Any?>).value = source as Message?
				(secondary as MutableState<Any?>).value = null
				(tertiary as SnapshotStateList<*>).clear()
			}
			5 -> {
				// The pin flag is inverted, so the same action pins an unpinned message and unpins
				// a pinned one.
				val message = secondary as Message
				(primary as AccountManager).pinMessage(source as String, message.id, !message.pinned)
				(tertiary as SnapshotStateList<*>).clear()
			}
			6 -> {
				StickerChatHelper.addMyStickerToCollection(source as AccountManager, primary as Message)
				(secondary as SnapshotStateList<*>).clear()
				// The toast text passes through LanguageManager.translate before it is shown.
				val context = tertiary as Context
				val manager = LanguageManager
				Toast.makeText(context, manager.translate("Added to My stickers"), 0).show()
			}
			7 -> {
				val message = source as Message
				(primary as MutableState<Any?>).value = message
				(secondary as MutableState<Any?>).value = null
				(tertiary as MutableState<Any?>).value = message.text
			}
			// Fires only when the primary state is empty and the chat is not the self chat.
			8 -> if ((primary as MutableState<*>).value == null && !(source as Chat).isSelf) {
				(tertiary as HapticFeedbackHelper).performLongPress()
				(secondary as MutableState<Any?>).value = "send"
			}
			9 -> {
				// Unlike kind 5, this always unpins and then writes 0 into the primary state.
				val messageId = (tertiary as Message).id
				(secondary as AccountManager).pinMessage(source as String, messageId, false)
				(primary as MutableState<Any?>).value = 0
			}
			10 -> {
				val folder = tertiary as Folder
				val folderId = folder.folderId
				val database = source as ChatDatabase
				// Link rows in folder_chats are deleted before the folder row itself, and
				// bumpVersion runs only after both deletes.
				database.writableDatabase.delete("folder_chats", "folder_id=?", arrayOf(folderId.toString()))
				database.writableDatabase.delete("folders", "id=?", arrayOf(folderId.toString()))
				database.bumpVersion()
				val selectedFolder = primary as MutableState<Any?>
				// Falls back to 0L only if the deleted folder was the one selected; this cast
				// throws if the state does not hold a Long.
				if ((selectedFolder.value as Long) == folder.folderId) selectedFolder.value = 0L
				(secondary as MutableState<Any?>).value = null
			}
			11 -> {
				val file = File(source as String)
				val name = (secondary as FileRef).name
				// The path in source becomes a File, while the display name comes from the
				// FileRef.
				AttachmentPreview.openFile(primary as Context, file, name, tertiary as String)
			}
			12 -> {
				val emojis =
					NoteStore.expiryDurations
				val accounts = primary as AccountManager
				val note = secondary as LocalNote
				val emoji = source as String
				val username = accounts.getUsername()
				val owner = note.owner
				// A reaction is delivered only to notes owned by someone else, but the toast below
				// is shown in both cases.
				if (owner != username) {
					val recipients = listOf(owner)
					val payload = JSONObject().put("t", "note_react").put("id", note.id)
						.put("e", emoji.take(8))
					accounts.launchDelivery(recipients, payload, 0L)
				}
				val text = "Sent " + emoji
				val context = tertiary as Context
				val manager = LanguageManager
				Toast.makeText(context, manager.translate(text), 0).show()
			}
			13 -> (source as CoroutineScope).launch(block = SubmitTextCoroutine(secondary as AccountManager, tertiary as Chat, primary as MutableState<String>))
			14 -> SecretMessaging.openWithPassword(primary as MutableState<String?>, secondary as MutableState<String>, tertiary as MutableState<OpenedMessage?>, source as MutableState<String?>)
			15 -> {
				val item = source as LanguageItem
				val codeState = primary as MutableState<Any?>
				// The selected code is written before the download coroutine launches, so the UI
				// shows the choice immediately.
				codeState.value = item.code
				(secondary as CoroutineScope).launch(block = LanguageDownloadTask(item, tertiary as Context, codeState, null) as suspend CoroutineScope.() -> Unit)
			}
			else -> {
				val systemService = (source as Context).getSystemService(AudioManager::class.java)
				val outputs: List<AudioRoute2> =
					if (Build.VERSION.SDK_INT >= 31) {
						// On API 31 and later, routes come from the communication devices the
						// AudioManager reports.
						val devices: List<AudioDeviceInfo> = systemService.getAvailableCommunicationDevices()
						val found = ArrayList<AudioRoute2>()
						for (device in devices) {
							val route = audioRouteForDeviceType(device.getType())
							val entry =
								if (route != null) {
									val ordinal = route.ordinal
									// The Bluetooth name is the device's product name unless that
									// is blank or equals Build.MODEL, in which case "Bluetooth" is
									// used.
									val name =
										if (ordinal == 0) "Phone"
										else if (ordinal == 1) "Speaker"
										else if (ordinal == 2) (device.getProductName()?.toString()
											?.takeIf { !it.isBlank() && it != Build.MODEL } ?: "Bluetooth")
										else if (ordinal == 3) "Headset"
										else throw NoWhenBranchMatchedException()
									AudioRoute2(route, name, device)
								}
								else null
							// Devices whose type maps to no route are skipped.
							if (entry != null) found.add(entry)
						}
						// keep only the first device of each route
						val seen = HashSet<AudioRoute>()
						val unique = ArrayList<AudioRoute2>()
						// HashSet.add returns false on a repeat, so the first device in reported
						// order wins for each route.
						for (entry in found) if (seen.add(entry.kind)) unique.add(entry)
						// sortedWith returns a new sorted list, and that list becomes the value of
						// this branch.
						unique.sortedWith(StateOrderComparator() as Comparator<AudioRoute2>)
					}
					else {
						// Before API 31, Phone and Speaker are always listed; Bluetooth and
						// Headset entries are added based on the device types present.
						val devices = systemService.getDevices(2)
						val routes = mutableListOf(
								AudioRoute2(AudioRoute.PHONE, "Phone", null),
								AudioRoute2(AudioRoute.SPEAKER, "Speaker", null)
						)
						if (devices.any { it.getType() == 7 }) routes.add(AudioRoute2(AudioRoute.BLUETOOTH, "Bluetooth", null))
						if (devices.any { audioRouteForDeviceType(it.getType()) == AudioRoute.HEADSET }) {
							// Entries matching ActionDispatcher(7) are removed before the Headset
							// entry is appended.
							routes.removeAll(ActionDispatcher(7) as (AudioRoute2) -> Boolean)
							routes.add(AudioRoute2(AudioRoute.HEADSET, "Headset", null))
						}
						routes
					}
				val routesState = primary as MutableState<Any?>
				routesState.value = outputs
				// For example, a plain [Phone, Speaker] list (size 2) toggles the speaker
				// directly, while adding Bluetooth (size 3) sets the secondary state to true
				// instead.
				if ((routesState.value as List<*>).size <= 2) (tertiary as CallManager).toggleSpeaker()
				else (secondary as MutableState<Any?>).value = true
			}
		}
		// Every kind returns Unit.
		return Unit
	}
}
