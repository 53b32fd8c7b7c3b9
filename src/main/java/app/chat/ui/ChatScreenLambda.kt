/*
 * Bundles many small callbacks behind one invoke. The index chosen at construction selects the
 * branch that runs, and up to three captured values supply that branch's inputs, each cast to the
 * type the branch expects. The branches fill lazy lists and grids with keyed items, send typing
 * notices, create or rename folders, check and set PINs, launch coroutines for sends and key
 * resets, copy float states into a graphics layer and fill call signaling messages. Branches share
 * nothing beyond the captured fields, so a wrong index or mismatched captures fails with a
 * ClassCastException only when invoke runs.
 */
package app.chat.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.backup.AppAccessor
import app.backup.Base64Codec
import app.call.GroupCallManager
import app.call.PeerConnectionHolder
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Folder
import app.lock.FileKeyVerifyTask
import app.lock.PinLock
import app.tasks.AccountManager
import app.tasks.ChatKeyResetter
import app.tasks.PackPreview
import app.tasks.SendTypingIndicators
import com.evdezo.chat.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.SessionDescription
import java.security.MessageDigest
import java.security.SecureRandom

// Holds many small lambdas in one class; index picks which body runs.
class ChatScreenLambda : Function1<Any?, Any?> {
	/**
	 * Selects the branch in invoke. Values 0 to 21 have their own branches, and any other value
	 * runs the image-saving branch.
	 */
	@JvmField
	val index: Int

	/**
	 * The three captured values are untyped, and each branch casts them itself, so what each one
	 * holds depends entirely on index.
	 */
	@JvmField
	val captured1: Any?

	@JvmField
	val captured2: Any?

	@JvmField
	val captured3: Any?

	constructor(index: Int, captured1: Any?, captured3: Any?, captured2: Any?, flag: Boolean) {
		// Callers pass captured3 before captured2 here, unlike the four-argument constructor, so
		// positional arguments must follow this signature.
		this.index = index
		this.captured1 = captured1
		this.captured3 = captured3
		this.captured2 = captured2
	}

	/**
	 * Always builds the image-picking callback: index 22 falls to the else branch, which expects a
	 * Context in captured3, a Boolean state in captured1 and an Int counter in captured2.
	 */
	constructor(context: Context, picked: MutableState<Boolean>, pickCount: MutableIntState) {
		index = 22
		captured3 = context
		captured1 = picked
		captured2 = pickCount
	}

	constructor(captured1: Any?, captured2: Any?, captured3: Any?, index: Int) {
		this.index = index
		this.captured1 = captured1
		this.captured2 = captured2
		this.captured3 = captured3
	}

	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg: Any?): Any? {
		// Only branch 8 sets this, and it stays false unless the entered PIN matches the stored
		// hash.
		var pinMatched = false
		val captured1 = this.captured1
		val captured2 = this.captured2
		val captured3 = this.captured3
		when (this.index) {
			// Fills a lazy list. Keys and content types come from the items through index-selected
			// mappers, and each row is drawn by ChatComposeLambda, which also receives the
			// callback and the context.
			0 -> {
				val lazyListScope = arg as LazyListScope
				val keyMapper = MultiLambda(6)
				val items = captured1 as List<Any?>
				val count = items.size
				val itemKeys = ListItemMapper(1, keyMapper, items) as (Int) -> Any
				val contentTypes = ListContentType(1, items)
				val callback = captured2 as Function0<Any?>
				val context = captured3 as Context
				val itemContent = ChatComposeLambda(items, callback, context, 0)
				lazyListScope.items(count, itemKeys, contentTypes, composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
				return Unit
			}

			1 -> {
				val expandedState = captured3 as MutableState<Boolean>
				// Collapses only when currently expanded, and only then launches the callback
				// inside DelayedAction on the captured scope. If the state is already collapsed,
				// nothing runs.
				if (isExpanded(expandedState)) {
					expandedState.value = false
					val callback = captured2 as Function0<Unit>
					val delayedAction = DelayedAction(callback)
					val coroutineScope = captured1 as CoroutineScope
					coroutineScope.launch(block = delayedAction)
				}
				return Unit
			}

			2 -> {
				val uri = arg as Uri?
				if (uri != null) {
					// Element 0 of the shared IntArray is read at call time, so the caller can
					// change it after building this callback.
					val mediaIndex = (captured3 as IntArray)[0]
					val accountManager = captured1 as AccountManager
					val chatId = captured2 as String
					accountManager.sendMedia(chatId, uri, true, muted = true, ttlSec = mediaIndex)
				}
				return Unit
			}

			// Same list fill as branch 0, but each row gets the account manager and a selection
			// state instead of a callback and context.
			3 -> {
				val lazyListScope = arg as LazyListScope
				val keyMapper = MultiLambda(12)
				val items = captured1 as List<Any?>
				val count = items.size
				val itemKeys = ListItemMapper(2, keyMapper, items) as (Int) -> Any
				val contentTypes = ListContentType(3, items)
				val accountManager = captured2 as AccountManager
				val selectionState = captured3 as MutableState<Boolean>
				val itemContent = ChatComposeLambda(items, accountManager, selectionState, 1)
				lazyListScope.items(count, itemKeys, contentTypes, composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
				return Unit
			}

			4 -> {
				val text = arg as String
				val textState = captured3 as MutableState<String>
				textState.value = text
				// The text state updates on every change, including empty text, but a typing
				// notice is only considered for non-empty text.
				if (text.length > 0) {
					val accountManager = captured1 as AccountManager
					val chatId = captured2 as String
					// Skipped when the stored priv_typing value is exactly "0" (a missing value
					// still allows sending) and for the chat id "s:me".
					if (accountManager.database.getStringKv("priv_typing") != "0" && chatId != "s:me") {
						// Typing notices go out at most once every 4 seconds per chat
						val now = System.currentTimeMillis()
						// pendingSends holds the last send time per chat, and a missing entry
						// counts as 0, so the first keystroke always sends. Example: last sent at
						// 10000 ms and now 13500 gives 3500, below 4000, so nothing goes out; at
						// 14000 it sends and stores 14000.
						val lastSent = accountManager.pendingSends.get(chatId) as Long?
						if (now - (lastSent ?: 0L) >= 4000L) {
							// The time is stored before the send coroutine starts, so keystrokes
							// made while a send is in flight are throttled as well.
							accountManager.pendingSends.put(chatId, now)
							val typeIndicator = JSONObject().put("t", "typing")
							// Group chats carry their id without the prefix in field g, so "g:42"
							// sends g = "42".
							if (chatId.startsWith("g:")) {
								typeIndicator.put("g", chatId.removePrefix("g:"))
							}
							val recipients = accountManager.getChatRecipients(chatId)
							val sendTask = SendTypingIndicators(recipients, accountManager, typeIndicator)
							accountManager.scope.launch { sendTask() }
						}
					}
				}
				return Unit
			}

			5 -> {
				val lazyGridScope = arg as LazyGridScope
				// The list is read from the State once per invoke, and that snapshot feeds both
				// the count and the row content.
				val items = (captured1 as State<List<Any?>>).value
				val keyMapper = MultiLambda(18)
				val count = items.size
				val itemKeys = ListItemMapper(4, keyMapper, items) as (Int) -> Any
				val contentTypes = ListContentType(5, items)
				val firstState = captured2 as MutableState<Any?>
				val secondState = captured3 as MutableState<Any?>
				val itemContent = ChatComposeLambda(items, firstState, secondState, 2)
				lazyGridScope.items(count, itemKeys, null, contentTypes, composableLambdaInstance(699646206, true, itemContent) as @Composable LazyGridItemScope.(Int) -> Unit)
				return Unit
			}

			6 -> {
				val folderName = arg as String
				val chatDatabase = captured1 as ChatDatabase
				// The id returned by createFolder is stored in the state, and then the dialog
				// closes.
				val folderId = chatDatabase.createFolder(folderName)
				val createdFolderState = captured2 as MutableState<Long?>
				createdFolderState.value = folderId
				val dialogState = captured3 as MutableState<Boolean>
				dialogState.value = false
				return Unit
			}

			7 -> {
				val folderName = arg as String
				val folder = captured2 as Folder
				val chatDatabase = captured1 as ChatDatabase
				// The name is trimmed before it is written, and bumpVersion is called only after
				// the update has run.
				chatDatabase.writableDatabase
					.execSQL(
						"UPDATE folders SET name=? WHERE id=?",
						arrayOf<Any?>(folderName.trim(), folder.folderId)
					)
				chatDatabase.bumpVersion()
				val editedFolderState = captured3 as MutableState<Any?>
				editedFolderState.value = null
				return Unit
			}

			8 -> {
				val input = arg as String
				val inputState = captured2 as MutableState<String>
				// Every keystroke is mirrored into inputState. The hash check runs only when a
				// stored hide_pin exists and the trimmed input is 4 to 12 digits, so "12a4" or
				// "123" can never match.
				inputState.value = input
				val app = App.Companion.instance
				val messenger = AppAccessor.messenger
				val trimmed = input.trim()
				val storedHash = messenger.database.getStringKv("hide_pin")
				if (storedHash != null && trimmed.length >= 4 && trimmed.length <= 12) {
					var allDigits = true
					for (char in trimmed) {
						if (!Character.isDigit(char)) {
							allDigits = false
							break
						}
					}
					if (allDigits) {
						// Stored as "salt:hash", both Base64
						val parts = storedHash.split(":")
						val encodedSalt = parts[0]
						val encodedHash = parts[1]
						// derivePinKey recomputes the key from the entered digits and the decoded
						// salt. MessageDigest.isEqual then compares it with the stored hash in
						// time that does not depend on where the bytes differ.
						pinMatched = MessageDigest.isEqual(
							AccountManager.derivePinKey(trimmed, Base64Codec.decodeBase64(encodedSalt)),
							Base64Codec.decodeBase64(encodedHash)
						)
						if (pinMatched) {
							messenger.activeFlow.value = true
						}
					}
				}
				// On a match, the field is cleared, the dialog closes and the confirm haptic
				// fires. On a miss, the typed text stays in place.
				if (pinMatched) {
					inputState.value = ""
					val dialogState = captured3 as MutableState<Boolean>
					dialogState.value = false
					val hapticFeedbackHelper = captured1 as HapticFeedbackHelper
					hapticFeedbackHelper.performConfirm()
				}
				return Unit
			}

			9 -> {
				val graphicsLayerScope = arg as GraphicsLayerScope
				val firstState = captured1 as MutableFloatState
				// Copies the current float values into the layer on each call, and the first state
				// feeds two setters.
				graphicsLayerScope.scaleX = (firstState.floatValue)
				graphicsLayerScope.scaleY = (firstState.floatValue)
				val secondState = captured2 as MutableFloatState
				graphicsLayerScope.translationX = (secondState.floatValue)
				val thirdState = captured3 as MutableFloatState
				graphicsLayerScope.translationY = (thirdState.floatValue)
				return Unit
			}

			10 -> {
				val lazyListScope = arg as LazyListScope
				val firstList = captured1 as List<Any?>
				// Builds two sections. Each gets an extra leading item when its list is empty,
				// followed by its keyed rows, with a fixed item between the two sections; both
				// sections share one selection state.
				if (firstList.isEmpty()) {
					lazyListScope.item(content = reactionMenuState)
				}
				val firstKeyMapper = MappingFunction(1)
				val firstCount = firstList.size
				val firstKeys = ListItemMapper(9, firstKeyMapper, firstList) as (Int) -> Any
				val firstTypes = ListContentType(13, firstList)
				val selectedState = captured3 as MutableState<Any?>
				val firstContent = ListItemContent(firstList, selectedState, 1)
				lazyListScope.items(firstCount, firstKeys, firstTypes, composableLambdaInstance(-632812321, true, firstContent) as @Composable LazyItemScope.(Int) -> Unit)
				lazyListScope.item(content = reactionMenuMeasureState)
				val secondList = captured2 as List<Any?>
				if (secondList.isEmpty()) {
					lazyListScope.item(content = emptySecondListContent)
				}
				val secondKeyMapper = MappingFunction(2)
				val secondCount = secondList.size
				val secondKeys = ListItemMapper(10, secondKeyMapper, secondList) as (Int) -> Any
				val secondTypes = ListContentType(14, secondList)
				val secondContent = ListItemContent(secondList, selectedState, 2)
				lazyListScope.items(secondCount, secondKeys, secondTypes, composableLambdaInstance(-632812321, true, secondContent) as @Composable LazyItemScope.(Int) -> Unit)
				return Unit
			}

			11 -> {
				val lazyListScope = arg as LazyListScope
				val buttonState = captured2 as MutableState<Any?>
				// A header item always comes first. A second fixed item appears only when the list
				// is empty, before the keyed rows.
				lazyListScope.item(content = composableLambdaInstance(942630977, true, SettingsButtonContent(7, buttonState)) as @Composable LazyItemScope.() -> Unit)
				val items = captured1 as List<Any?>
				if (items.isEmpty()) {
					lazyListScope.item(content = composableLambdaInstance(-1505346852, true, SettingsButtonContent(8, buttonState)) as @Composable LazyItemScope.() -> Unit)
				}
				val keyMapper = MappingFunction(4)
				val count = items.size
				val itemKeys = ListItemMapper(11, keyMapper, items) as (Int) -> Any
				val contentTypes = ListContentType(15, items)
				val selectedState = captured3 as MutableState<Any?>
				val itemContent = ListItemContent(items, selectedState, 3)
				lazyListScope.items(count, itemKeys, contentTypes, composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
				return Unit
			}

			12 -> {
				val input = arg as String
				val chat = captured2 as Chat
				val accountManager = captured1 as AccountManager
				// Launches the key reset for this chat with the entered text on the account scope,
				// and closes the dialog at once without waiting for the reset to finish.
				val resetter = ChatKeyResetter(accountManager, chat.id, input)
				accountManager.scope.launch { resetter.reset() }
				val dialogState = captured3 as MutableState<Boolean>
				dialogState.value = false
				return Unit
			}

			13 -> {
				val muted = arg as Boolean
				val accountManager = captured2 as AccountManager
				val chat = captured3 as Chat
								val coroutineScope = captured1 as CoroutineScope
				// Launches SyncStateCoroutine with the chosen muted flag on the captured scope.
				coroutineScope.launch { SyncStateCoroutine(accountManager, chat, muted) }
				return Unit
			}

			14 -> {
				val pin = arg as String
				val accountManager = captured1 as AccountManager
				// Stores the PIN first, then marks the feature active and closes the dialog.
				accountManager.setHidePin(pin)
				val activated = captured2 as MutableState<Boolean>
				activated.value = true
				val dialogOpen = captured3 as MutableState<Boolean>
				dialogOpen.value = false
				return Unit
			}

			15 -> {
				val wantMute = arg as Boolean
				val accountManager = captured1 as AccountManager
				val context = captured3 as Context
				// The switch maps to a mute value: true gives 0L and false gives -1L, which
				// setMuteUntil receives along with the state, context and account.
				setMuteUntil(
					if (wantMute) 0L else -1L,
					captured2 as MutableState<Long>,
					context,
					accountManager
				)
				return Unit
			}

			16 -> {
				val lazyGridScope = arg as LazyGridScope
				val packPreview = captured1 as PackPreview
				val items = packPreview.items
				val keyMapper = MappingFunction(11)
				val count = items.size
				val itemKeys = ListItemMapper(15, keyMapper, items) as (Int) -> Any
				val contentTypes = ListContentType(19, items)
				val itemCallback = captured3 as Function1<Any?, Any?>
				val actionCallback = captured2 as Function0<Any?>
				// Sticker grid: each cell gets the whole pack plus both callbacks, and keys and
				// content types come from the pack's items.
				val itemContent = StickerPickerLambda(items, packPreview, itemCallback, actionCallback, 3)
				lazyGridScope.items(count, itemKeys, null, contentTypes, composableLambdaInstance(699646206, true, itemContent) as @Composable LazyGridItemScope.(Int) -> Unit)
				return Unit
			}

			17 -> {
				val playerState = captured3 as MutableState<Any?>
				val player = captured1 as ExoPlayer
				// Adds a listener to the captured object and a lifecycle observer to the owner,
				// then returns a LifecycleDisposable that holds the owner, observer, object and
				// listener.
				val listener = ResetOnStopListener(player, playerState)
				player.addListener(listener)
				val observer = LifecycleEventDispatcher(player, 1)
				val lifecycleOwner = captured2 as LifecycleOwner
				lifecycleOwner.lifecycle.addObserver(observer)
				return LifecycleDisposable(lifecycleOwner, observer, player, listener)
			}

			18 -> {
				val message = arg as JSONObject
				val sessionDescription = captured1 as SessionDescription
				// Fills the message in place: sdp text, v as 1 for isRemoteOffer and 0 otherwise,
				// and cam true when the camera or screen share is on. For example, camera off with
				// sharing on gives cam true and screen true.
				message.put("sdp", sessionDescription.description)
				val peerConnectionHolder = captured2 as PeerConnectionHolder
				message.put("v", if (peerConnectionHolder.transceiver) 1 else 0)
				val callManager = captured3 as GroupCallManager
				val cameraOn = callManager.cameraOn.value as Boolean
				val screenShareOn = callManager.screenShareOn
				message.put("cam", cameraOn || screenShareOn.value as Boolean)
				message.put("screen", screenShareOn.value as Boolean)
				return Unit
			}

			19 -> {
				val uri = arg as Uri?
				if (uri != null) {
					val pinLock = captured2 as PinLock
					val context = captured3 as Context
					val verifyTask = FileKeyVerifyTask(pinLock, context, uri)
					val coroutineScope = captured1 as CoroutineScope
					// The file check runs in FileKeyVerifyTask on the captured scope, and a null
					// Uri is ignored.
					coroutineScope.launch(block = verifyTask)
				}
				return Unit
			}

			20 -> {
				val pin = arg as String
				val pinLock = captured1 as PinLock
				// Any existing lock is cleared first. A fresh 16-byte random salt and the key
				// derived from the PIN with that salt are then stored, both in Base64, and the
				// method is set to pin.
				pinLock.clearStoredLock()
				val salt = ByteArray(16)
				SecureRandom().nextBytes(salt)
				val encodedSalt = Base64Codec.encodeBase64(salt)
				val store = pinLock.store
				store.putStringKv("lock_salt", encodedSalt)
				val derivedKeyB64 = Base64Codec.encodeBase64(PinLock.deriveKey(pin, salt))
				store.putStringKv("lock_pin", derivedKeyB64)
				store.putStringKv("lock_method", "pin")
				val lockMethod = pinLock.getLockMethod()
				val lockMethodState = captured2 as MutableState<String?>
				// The state takes the value read back from pinLock.lockMethod after the writes,
				// rather than a literal.
				lockMethodState.value = lockMethod
				val pendingState = captured3 as MutableState<String?>
				pendingState.value = null
				return Unit
			}

			21 -> {
				val secondAttempt = arg as String
				val firstAttemptState = captured2 as MutableState<String?>
				// Second entry of a PIN confirmation. A match passes the PIN on; a mismatch clears
				// the first entry so the flow starts over and sets the error text.
				if (secondAttempt == firstAttemptState.value) {
					val onConfirmed = captured1 as Function1<String, Any?>
					onConfirmed.invoke(secondAttempt)
				} else {
					firstAttemptState.value = null
					val errorState = captured3 as MutableState<String?>
					errorState.value = "PINs didn't match, try again"
				}
				return Unit
			}

			else -> {
				val context = captured3 as Context
				val uri = arg as Uri?
				if (uri != null) {
					// Only a successful saveScaledImage sets the flag and bumps the counter, for
					// example from 2 to 3. Any exception is caught and shown as a short toast
					// instead.
					val result = runCatching {
						saveScaledImage(context, uri)
					}
					if (result.isSuccess) {
						(captured1 as MutableState<Boolean>).value = true
						val pickCount = captured2 as MutableIntState
						pickCount.intValue = pickCount.intValue + 1
					}
					result.exceptionOrNull()?.let {
						Toast.makeText(context, "Couldn't use that picture", Toast.LENGTH_SHORT).show()
					}
				}
				return Unit
			}
		}
	}
}
