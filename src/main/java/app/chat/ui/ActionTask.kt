/*
 * A single click handler holds an integer kind and three untyped arguments, and on invoke() it
 * runs the action that kind selects: clipboard copies, call and audio routing, media playback,
 * sharing, message selection and Compose state updates. Each branch casts the arguments to the
 * types it expects, so callers must pass a matching combination for the kind. Several branches
 * only flip MutableState values and hand the real work to callbacks, coroutine blocks launched on
 * a passed scope, or AccountManager and AppAccessor helpers. Every run that finishes returns Unit.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.snapshots.SnapshotStateList
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.call.AudioRoute
import app.call.AudioRoute2
import app.call.CallLink
import app.call.CallManager
import app.call.EndedInfo
import com.evdezo.chat.MainActivity
import com.evdezo.chat.call.GroupCallActivity
import app.camera.FileNames
import app.camera.TaskRunnable
import app.location.LocationPoint
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.chat.model.Message
import app.tasks.AccountManager
import app.tasks.LocalNote
import app.tasks.MediaForwardJob
import java.io.File
import java.util.Locale

// One click action; [kind] picks the action and the three arguments are cast per action.
class ActionTask : () -> Any? {
    /**
     * All three arguments are untyped and are cast inside invoke() according to kind. A value of the
     * wrong type throws ClassCastException only when the action runs.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    // The flag only distinguishes this overload.
    constructor(kind: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        // Arguments are stored exactly as passed, so this overload uses the order kind, first,
        // second, third.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The parameter order here is third, first, second, kind, which differs from the other
     * overloads, so positional callers must match it or the casts in invoke() will fail.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    // The marker only distinguishes this overload.
    constructor(first: Any?, third: Any?, second: Any?, kind: Int, marker: Byte) {
        // Here the order is first, third, second, kind, followed by the marker.
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(): Any? {
        // Kinds 0 through 28 have their own branches, and any other value falls into the else
        // branch, which still expects a Context in third and a lambda in first.
        when (kind) {
            0 -> {
                // The clip is copied into the system clipboard, and then a delayed TaskRunnable is
                // posted on the main looper, using the same 60 second delay that the toast
                // announces.
                val context = third as Context
                val label = first as String
                val text = second as String
                val clipboardManager = context.getSystemService(ClipboardManager::class.java)
                val newPlainText = ClipData.newPlainText(label, text)
                // The IS_SENSITIVE extra is only attached on API 33 and later; older versions get
                // a plain clip.
                if (Build.VERSION.SDK_INT >= 33) {
                    val description = newPlainText.description
                    val persistableBundle = PersistableBundle()
                    persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true)
                    description.setExtras(persistableBundle)
                }
                clipboardManager.setPrimaryClip(newPlainText)
                Toast.makeText(context, LanguageManager.translate("Copied — clears in 60 s"), 0).show()
                Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(clipboardManager, 3, text), 60000L)
            }
            1 -> {
                (third as CoroutineScope).launch(
                    block = ResetStateCoroutine(first as CallLink, second as MutableState<Boolean?>),
                )
            }
            2 -> {
                // Nothing happens unless StateFlags.isOn reports the flag as on, and clearing it
                // before the launch stops a repeated click from starting a second DelayedAction.
                val state = first as MutableState<Boolean>
                if (StateFlags.isOn(state)) {
                    state.value = false
                    (third as CoroutineScope).launch(
                        block = DelayedAction(second as () -> Unit),
                    )
                }
            }
            3 -> {
                val chat = first as Chat
                val size = chat.members.size
                val context = third as Context
                // The toast only warns and does not stop the call: groups larger than 8 still open
                // GroupCallActivity, and a non-null second hides the warning.
                if (size > 8 && second == null) {
                    Toast.makeText(context, "Group calls work for up to 8 people at once", 0).show()
                }
                AppAccessor.lock.unlocked = true
                // For example, an id of "g:abc" is sent as "abc", while an id without the prefix
                // is passed on unchanged.
                context.startActivity(
                    Intent(context, GroupCallActivity::class.java).putExtra("start_group", chat.id.removePrefix("g:"))
                )
            }
            4 -> {
                val pending = third as MutableState<Any?>
                // The pending value is cleared and the keyboard hidden before the boolean state is
                // raised.
                pending.value = null
                NativeFilterBridge.hideKeyboard(first as View)
                (second as MutableState<Boolean>).value = true
            }
            5 -> {
                // The selection state is cleared only after the joined text has been handed to
                // ClipboardHelper.
                val joined = (first as List<*>).joinToString("\n", transform = MultiLambda(11) as (Any?) -> CharSequence)
                ClipboardHelper.copyToClipboard(third as Context, joined)
                (second as SnapshotStateList<String>).clear()
            }
            6 -> {
                val selection = second as SnapshotStateList<String>
                // toList() makes a separate list, so the job still receives the ids after the
                // clear() that follows.
                val ids = selection.toList()
                val accountManager = first as AccountManager
                accountManager.scope.launch(
                    block = MediaForwardJob(accountManager, ids, null),
                )
                selection.clear()
                Toast.makeText(third as Context, "Saved to Saved Messages", 0).show()
            }
            7 -> {
                (first as MutableState<Message?>).value = third as Message?
                (second as MutableState<Any?>).value = null
            }
            8 -> {
                val message = first as Message
                // When a translation is cached, removing it is the whole action. A RetryTask is
                // launched only when remove() finds no entry.
                if (LanguageManager.translationCache.remove(message.id) == null) {
                    (second as CoroutineScope).launch(
                        block = RetryTask(message, third as Context, null),
                    )
                }
            }
            9 -> {
                val message = second as Message
                (third as AccountManager).pinMessage(
                    first as String,
                    message.id,
                    !message.pinned,
                )
            }
            10 -> {
                // Any previous selection is replaced by this single message id before the mode
                // state is set to "delete".
                val selection = third as SnapshotStateList<String>
                selection.clear()
                selection.add((first as Message).id)
                (second as MutableState<String?>).value = "delete"
            }
            11 -> {
                NativeFilterBridge.setExpanded(first as MutableState<Boolean>, false)
                // With an empty message list, lastOrNull() gives null and nothing is added to the
                // selection.
                val message = (third as List<Message>).lastOrNull()
                if (message != null) {
                    (second as SnapshotStateList<String>).add(message.id)
                }
            }
            12 -> {
                val input = third as MutableState<String>
                val value = input.value
                // The typed mention fragment and the character before it are replaced. For
                // example, input "hi @an" with first "an" drops 3 characters, leaving "hi ", and
                // with second "anna" it becomes "hi @anna ".
                input.value = value.dropLast((first as String).length + 1) + "@" + (second as String?) + " "
            }
            13 -> {
                NativeFilterBridge.setVisible(second as MutableState<Boolean>, false)
                (third as ChatDatabase).ensureSavedMessages()
                (first as (String, Any?) -> Any?).invoke("s:me", null)
            }
            14 -> {
                val messenger = AppAccessor.messenger
                val selection = third as SnapshotStateList<String>
                // The delete flag is true only when the state holds true, so null counts as false.
                StickerChatHelper.deleteChats(messenger, selection.toList(), (first as MutableState<Boolean?>).value == true)
                selection.clear()
                (second as MutableState<Boolean>).value = false
            }
            15 -> {
                val playing = third as MutableState<Boolean>
                // Pressing while playing only pauses, keeping the same player and key so that the
                // next press resumes at the same position.
                if (playing.value) {
                    AudioTools.player?.pause()
                    playing.value = false
                } else {
                    val path = first as String
                    // A new player is built only when the path differs from the loaded one. The
                    // old player is released, and any error from that release is ignored.
                    if (AudioTools.playingKey != path) {
                        runCatching {
                            AudioTools.player?.release()
                        }
                        AudioTools.player = null
                        AudioTools.playingKey = null
                        val player = MediaPlayer()
                        try {
                            player.setDataSource(path)
                            player.prepare()
                        } catch (e: Exception) {
                            player.release()
                            // If the source cannot be prepared, the action ends early: the playing
                            // state stays false and no player remains stored.
                            return Unit
                        }
                        val progress = second as MutableFloatState
                        player.setOnCompletionListener(PlaybackCompletionListener(playing, progress))
                        AudioTools.player = player
                        AudioTools.playingKey = path
                        val fraction = progress.floatValue
                        // The saved progress fraction is converted to milliseconds. For example,
                        // 0.25 of a 40000 ms clip seeks to 10000.
                        player.seekTo((fraction * AudioTools.player!!.duration).toInt())
                    }
                    AudioTools.player?.start()
                    playing.value = true
                }
            }
            16 -> {
                if ((first as MutableState<String?>).value != null) {
                    (second as MutableState<Boolean>).value = true
                } else {
                    // The dialog state is raised only when a decoded value is present; otherwise
                    // the user just sees the toast.
                    Toast.makeText(third as Context, "No RA1 secret QR in this picture", 0).show()
                }
            }
            17 -> {
                val note = third as LocalNote
                val chat = AppAccessor.callBridge.ensureContactChat(note.owner)
                // The draft quotes at most 80 characters of the note body, and it is set before
                // either callback runs.
                AppAccessor.callBridge.setDraft(
                    chat.id,
                    "↩ “" + note.body.take(80) + "” — "
                )
                (first as () -> Any?)()
                (second as (String) -> Any?).invoke(chat.id)
            }
            18 -> {
                (second as MutableState<Boolean>).value = false
                (third as (String?) -> Any?).invoke(first as String?)
            }
            19 -> {
                val context = third as Context
                (second as MutableState<Boolean>).value = false
                val point = first as LocationPoint
                // Locale.US keeps a dot as the decimal separator. For example, 52.5 and 13.4 give
                // "geo:52.500000,13.400000?q=52.500000,13.400000".
                val format = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude)
                val result = runCatching {
                    AppAccessor.lock.unlocked = true
                    context.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("geo:" + format + "?q=" + format)).addFlags(268435456)
                    )
                }
                // A failure from startActivity, such as no app handling the geo URI, is caught by
                // runCatching and shown as a toast.
                if (result.exceptionOrNull() != null) {
                    Toast.makeText(context, "No maps app on this phone", 0).show()
                }
            }
            20 -> {
                val locationPoint = third as LocationPoint?
                if (locationPoint != null) {
                    val value = (second as MutableState<Boolean>).value
                    (first as (LocationPoint, Long, Boolean) -> Any?).invoke(locationPoint, 0L, value)
                }
            }
            21 -> {
                (third as CoroutineScope).launch(
                    block = SendMessageJob(first as AccountManager, second as Chat, null),
                )
            }
            22 -> {
                AppAccessor.lock.unlocked = true
                val context = third as Context
                // The shared file must lie inside the paths configured for this FileProvider
                // authority, or getUriForFile throws.
                val uriForFile = FileProvider.getUriForFile(context, FileNames.concat(context.packageName, ".files"), File(first as String))
                val intent = Intent("android.intent.action.SEND")
                val mime = (second as Message).file!!.mime
                context.startActivity(
                    Intent.createChooser(
                        intent.setType(if (mime.isBlank()) "*/*" else mime)
                            .putExtra("android.intent.extra.STREAM", uriForFile).addFlags(1),
                        null
                    )
                )
            }
            23 -> {
                val accountManager = third as AccountManager
                (first as MutableState<String?>).value = accountManager.getUsername()
                (second as MutableState<Boolean>).value = false
            }
            24 -> {
                val contact = third as Contact
                (first as MutableState<String?>).value = contact.username
                (second as MutableState<Any?>).value = null
            }
            25 -> {
                // The bitmap is first turned into a share-card file, which is then exposed through
                // the FileProvider together with the text in first.
                val shareCard = NativeFilterBridge.createShareCard(second as Bitmap)
                AppAccessor.lock.unlocked = true
                val context = third as Context
                val uriForFile = FileProvider.getUriForFile(context, context.packageName + ".files", shareCard)
                context.startActivity(
                    Intent.createChooser(
                        Intent("android.intent.action.SEND").setType("image/png")
                            .putExtra("android.intent.extra.STREAM", uriForFile)
                            .putExtra("android.intent.extra.TEXT", first as String?).addFlags(1),
                        "Share my RA1 QR"
                    )
                )
            }
            26 -> {
                (first as MutableState<Boolean>).value = false
                (third as CoroutineScope).launch(
                    block = FlagUpdateJob(second as MutableState<Boolean>),
                )
            }
            27 -> {
                // A non-null callback replaces the built-in behaviour entirely; the ExoPlayer
                // toggle below runs only without one.
                val callback = third as (() -> Any?)?
                if (callback != null) {
                    callback()
                } else {
                    val playing = second as MutableState<Boolean>
                    val player = first as ExoPlayer
                    // Turning the toggle off mutes the player and changes its repeat mode rather
                    // than stopping it. Turning it on restores full volume, prepares the player
                    // and starts playback.
                    if (playing.value) {
                        playing.value = false
                        player.setVolume(0.0f)
                        player.setRepeatMode(2)
                    } else {
                        playing.value = true
                        player.setVolume(1.0f)
                        player.setRepeatMode(0)
                        player.prepare()
                        player.setPlayWhenReady(true)
                    }
                }
            }
            28 -> {
                (second as MutableState<Boolean>).value = false
                val callManager = third as CallManager
                val audioRoute2 = first as AudioRoute2
                // The speakerOverride flag is set on the CallManager before the route changes.
                callManager.speakerOverride = true
                val context = callManager.context
                val audioManager = context.getSystemService(AudioManager::class.java)
                val kind = audioRoute2.kind
                // On API 31 and later the route is applied by choosing a communication device.
                // Earlier versions toggle Bluetooth SCO and the speakerphone directly.
                if (Build.VERSION.SDK_INT >= 31) {
                    // Without a chosen device, take the first available one serving the requested route
                    val audioDeviceInfo = audioRoute2.device
                        ?: audioManager.availableCommunicationDevices.firstOrNull { candidate ->
                            val candidateKind = when (candidate.type) {
                                // Device types are mapped to routes as shown here. Any other type
                                // maps to null, so it never matches the requested route.
                                1 -> AudioRoute.PHONE
                                2 -> AudioRoute.SPEAKER
                                3, 4, 22 -> AudioRoute.HEADSET
                                7, 26 -> AudioRoute.BLUETOOTH
                                else -> null
                            }
                            candidateKind == kind
                        }
                    // Errors from setCommunicationDevice are ignored, and when no device matches,
                    // the device is cleared instead.
                    if (audioDeviceInfo != null) {
                        runCatching {
                            audioManager.setCommunicationDevice(audioDeviceInfo)
                        }
                    } else {
                        audioManager.clearCommunicationDevice()
                    }
                } else if (kind == AudioRoute.BLUETOOTH) {
                    audioManager.isSpeakerphoneOn = false
                    runCatching {
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                    }
                } else {
                    // SCO is stopped only if it is currently on, so a switch away from Bluetooth
                    // falls back to either the speaker or the phone.
                    if (audioManager.isBluetoothScoOn) {
                        runCatching {
                            audioManager.isBluetoothScoOn = false
                            audioManager.stopBluetoothSco()
                        }
                    }
                    audioManager.isSpeakerphoneOn = kind == AudioRoute.SPEAKER
                }
                // The CallManager state is updated to the requested route even when the device
                // change above failed.
                val speakerOn = kind == AudioRoute.SPEAKER
                callManager.speakerOn.value = speakerOn
                callManager.audioRoute.value = kind
            }
            else -> {
                val context = third as Context
                val endedInfo = second as EndedInfo?
                runCatching {
                    // A null second makes this throw inside runCatching. That skips the launch,
                    // but first() below still runs.
                    val peer = endedInfo!!.peer
                    val intent = Intent(context, MainActivity::class.java)
                    intent.setFlags(335544320)
                    // Without a peer, no "chat" extra is added.
                    if (peer != null) {
                        intent.putExtra("chat", peer)
                    }
                    // The request code is based on the peer, so different peers usually get
                    // separate PendingIntents, while a missing peer uses 0.
                    val activity = PendingIntent.getActivity(
                        context,
                        if (peer != null) peer.hashCode() else 0,
                        intent,
                        201326592
                    )
                    activity.send()
                }
                (first as () -> Any?)()
            }
        }
        // Every branch that finishes, including the early return in the audio case, returns Unit.
        return Unit
    }
}
