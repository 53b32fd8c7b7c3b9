package app.chat.ui

import E6.n_2
import H0.d0_2
import H0.h0_2
import I2.G_2
import R0.s_2
import R6.a_2
import R6.c_2
import R6.e_2
import R6.f_2
import Z6.h_2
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
import audio.AudioHelper
import app.backup.AppAccessor
import app.backup.StickerChatHelper
import app.coroutine.A_2
import app.coroutine.y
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
import text.TextFormat
import widget.ToastUtils
import java.io.File
import java.util.Locale

// One click action; [kind] picks the action and the three arguments are cast per action.
class ActionTask : a_2<Any?> {
    /**
     * All three arguments are untyped and are cast inside b() according to kind. A value of the
     * wrong type throws ClassCastException only when the action runs.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    // The flag only distinguishes this overload.
    constructor(kind: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * This overload takes the arguments in its own order, with kind last, so callers must match
     * this order.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    // The marker only distinguishes this overload.
    constructor(first: Any?, third: Any?, second: Any?, kind: Int, marker: Byte) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun b(): Any? {
        when (kind) {
            0 -> {
                val context = third as Context
                val label = first as String
                val text = second as String
                val clipboardManager = context.getSystemService(ClipboardManager::class.java)
                val newPlainText = ClipData.newPlainText(label, text)
                // From API 33 the clip carries the sensitive-content extra. Older versions get a
                // plain clip.
                if (Build.VERSION.SDK_INT >= 33) {
                    val description = newPlainText.description
                    val persistableBundle = PersistableBundle()
                    persistableBundle.putBoolean("android.content.extra.IS_SENSITIVE", true)
                    description.setExtras(persistableBundle)
                }
                clipboardManager.setPrimaryClip(newPlainText)
                Toast.makeText(context, LanguageManager.translate("Copied — clears in 60 s"), 0).show()
                // The 60000 ms delay matches the 60 s promised in the toast. The runnable is
                // posted on the main looper and is handed the copied text.
                Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(clipboardManager, 3, text), 60000L)
            }
            1 -> {
                A_2.u(
                    third as y,
                    null,
                    null,
                    ResetStateCoroutine(first as CallLink, second as d0_2<Boolean>, null),
                    3,
                )
            }
            2 -> {
                val state = first as d0_2<Boolean>
                // The flag is only acted on while it is set. It is turned off before the job
                // starts, so a second click in the meantime launches nothing.
                if (StateFlags.isOn(state)) {
                    state.value = false
                    A_2.u(
                        third as y,
                        null,
                        null,
                        DelayedAction(second as a_2<Any?>, null),
                        3,
                    )
                }
            }
            3 -> {
                val chat = first as Chat
                val size = chat.members.size
                val context = third as Context
                // The toast is only a warning. The call activity starts even for more than 8
                // members, and a non-null second suppresses the warning.
                if (size > 8 && second == null) {
                    ToastUtils.show(context, "Group calls work for up to 8 people at once", 0, "makeText(...)")
                }
                AppAccessor.getLock().skipLock = true
                context.startActivity(
                    Intent(context, GroupCallActivity::class.java).putExtra("start_group", h_2.H(chat.chatId, "g:"))
                )
            }
            4 -> {
                val pending = third as d0_2<Any?>
                pending.value = null
                NativeFilterBridge.hideKeyboard(first as View)
                (second as d0_2<Boolean>).value = true
            }
            5 -> {
                val joined = n_2.D(first as List<*>, "\n", null, null, MultiLambda(11), 30)
                ClipboardHelper.copyToClipboard(third as Context, joined)
                (second as s_2<String>).clear()
            }
            6 -> {
                val selection = second as s_2<String>
                // The ids are read before the selection is cleared further down.
                val ids = selection.g().c
                val accountManager = first as AccountManager
                A_2.u(
                    accountManager.scope,
                    null,
                    null,
                    MediaForwardJob(accountManager, ids, null),
                    3,
                )
                selection.clear()
                ToastUtils.show(third as Context, "Saved to Saved Messages", 0, "makeText(...)")
            }
            7 -> {
                (first as d0_2<Message?>).value = third as Message?
                (second as d0_2<Any?>).value = null
            }
            8 -> {
                val message = first as Message
                // Removing a cached translation reverts the message. The task only starts when
                // nothing was cached, so repeated clicks alternate between the two.
                if (LanguageManager.translationCache.remove(message.id) == null) {
                    A_2.u(
                        second as y,
                        null,
                        null,
                        RetryTask(message, third as Context, null),
                        3,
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
                val selection = third as s_2<String>
                selection.clear()
                selection.add((first as Message).id)
                (second as d0_2<String?>).value = "delete"
            }
            11 -> {
                NativeFilterBridge.setExpanded(first as d0_2<Boolean>, false)
                val message = n_2.F(third as List<Message>) as Message?
                if (message != null) {
                    (second as s_2<String>).add(message.id)
                }
            }
            12 -> {
                val input = third as d0_2<String>
                val value = input.value
                input.value = h_2.t((first as String).length + 1, value) + "@" + (second as String?) + " "
            }
            13 -> {
                NativeFilterBridge.setVisible(second as d0_2<Boolean>, false)
                (third as ChatDatabase).ensureSavedMessages()
                (first as e_2<String, Any?, Any?>).invoke("s:me", null)
            }
            14 -> {
                val messenger = AppAccessor.getMessenger()
                val selection = third as s_2<String>
                // The ids are read before the selection is cleared on the next line.
                StickerChatHelper.deleteChats(messenger, selection.g().c, (first as d0_2<Boolean?>).value)
                selection.clear()
                (second as d0_2<Boolean>).value = false
            }
            15 -> {
                val playing = third as d0_2<Boolean>
                if (playing.value) {
                    NativeFilterBridge.player?.pause()
                    playing.value = false
                } else {
                    val path = first as String
                    // A different path releases the old player and builds a new one. The same path
                    // just resumes the existing player.
                    if (NativeFilterBridge.currentChatId != path) {
                        runCatching {
                            // Release failures are swallowed so that replacing the player still
                            // goes ahead.
                            NativeFilterBridge.player?.release()
                        }
                        // The shared fields are cleared before prepare(), which can throw. On
                        // failure no released player stays referenced.
                        NativeFilterBridge.player = null
                        NativeFilterBridge.currentChatId = null
                        val player = MediaPlayer()
                        player.setDataSource(path)
                        player.prepare()
                        val progress = second as h0_2
                        player.setOnCompletionListener(PlaybackCompletionListener(playing, progress))
                        NativeFilterBridge.player = player
                        NativeFilterBridge.currentChatId = path
                        val fraction = progress.j()
                        // The seek position is the stored fraction of the duration. For example,
                        // 0.25 of a 120000 ms clip seeks to 30000 ms.
                        player.seekTo((fraction * NativeFilterBridge.player!!.duration).toInt())
                    }
                    NativeFilterBridge.player?.start()
                    playing.value = true
                }
            }
            16 -> {
                if ((first as d0_2<String?>).value != null) {
                    (second as d0_2<Boolean>).value = true
                } else {
                    ToastUtils.show(third as Context, "No RA1 secret QR in this picture", 0, "makeText(...)")
                }
            }
            17 -> {
                val note = third as LocalNote
                val chat = AppAccessor.getCallBridge().ensureContactChat(note.owner)
                AppAccessor.getCallBridge().setDraft(
                    chat.chatId,
                    TextFormat.quote("↩ “", h_2.U(80, note.body), "” — ")
                )
                (first as a_2<Any?>).b()
                (second as c_2<String, Any?>).invoke(chat.chatId)
            }
            18 -> {
                (second as d0_2<Boolean>).value = false
                (third as c_2<String?, Any?>).invoke(first as String?)
            }
            19 -> {
                val context = third as Context
                (second as d0_2<Boolean>).value = false
                val point = first as LocationPoint
                // Locale.US keeps the decimal point, because a locale using a decimal comma would
                // clash with the comma between the coordinates. For example, 51.5 and -0.12 become
                // "51.500000,-0.120000".
                val format = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude)
                val result = runCatching {
                    AppAccessor.getLock().skipLock = true
                    context.startActivity(
                        Intent("android.intent.action.VIEW", Uri.parse("geo:" + format + "?q=" + format)).addFlags(268435456)
                    )
                }
                // A missing handler shows up as a failed result rather than an exception, so the
                // toast replaces the crash.
                if (result.exceptionOrNull() != null) {
                    ToastUtils.show(context, "No maps app on this phone", 0, "makeText(...)")
                }
            }
            20 -> {
                val locationPoint = third as LocationPoint?
                if (locationPoint != null) {
                    val value = (second as d0_2<Boolean>).value
                    (first as f_2<LocationPoint, Long, Boolean, Any?>).invoke(locationPoint, 0L, value)
                }
            }
            21 -> {
                A_2.u(
                    third as y,
                    null,
                    null,
                    SendMessageJob(first as AccountManager, second as Chat, null),
                    3,
                )
            }
            22 -> {
                AppAccessor.getLock().skipLock = true
                val context = third as Context
                val uriForFile = FileProvider.getUriForFile(context, FileNames.authorityFor(context.packageName, ".files"), File(first as String))
                val intent = Intent("android.intent.action.SEND")
                val mime = (second as Message).file!!.mime
                context.startActivity(
                    Intent.createChooser(
                        intent.setType(if (h_2.B(mime)) "*/*" else mime)
                            .putExtra("android.intent.extra.STREAM", uriForFile).addFlags(1),
                        null
                    )
                )
            }
            23 -> {
                val accountManager = third as AccountManager
                (first as d0_2<String?>).value = accountManager.getUsername()
                (second as d0_2<Boolean>).value = false
            }
            24 -> {
                val contact = third as Contact
                (first as d0_2<String?>).value = contact.username
                (second as d0_2<Any?>).value = null
            }
            25 -> {
                val shareCard = NativeFilterBridge.createShareCard(second as Bitmap)
                AppAccessor.getLock().skipLock = true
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
                (first as d0_2<Boolean>).value = false
                A_2.u(
                    third as y,
                    null,
                    null,
                    FlagUpdateJob(second as d0_2<Boolean>, null),
                    3,
                )
            }
            27 -> {
                val callback = third as a_2<Any?>?
                if (callback != null) {
                    callback.b()
                } else {
                    val playing = second as d0_2<Boolean>
                    val player = first as G_2
                    if (playing.value) {
                        playing.value = false
                        player.i0(0.0f)
                        player.g0(2)
                    } else {
                        playing.value = true
                        player.i0(1.0f)
                        player.g0(0)
                        player.E()
                        player.f0(true)
                    }
                }
            }
            28 -> {
                (second as d0_2<Boolean>).value = false
                val callManager = third as CallManager
                val audioRoute2 = first as AudioRoute2
                // The override is set before any routing change, even when that change later
                // fails.
                callManager.speakerOverride = true
                val context = callManager.context
                val audioManager = context.getSystemService(AudioManager::class.java)
                val kind = audioRoute2.kind
                // From API 31 the route goes through the communication-device API. Older versions
                // fall back to the speakerphone and SCO switches.
                if (Build.VERSION.SDK_INT >= 31) {
                    // Without a chosen device, take the first available one serving the requested route
                    val audioDeviceInfo = audioRoute2.device
                        ?: audioManager.availableCommunicationDevices.firstOrNull { candidate ->
                            val candidateKind = when (candidate.type) {
                                // Device types that are not listed map to null and can never match
                                // a route.
                                1 -> AudioRoute.PHONE
                                2 -> AudioRoute.SPEAKER
                                3, 4, 22 -> AudioRoute.HEADSET
                                7, 26 -> AudioRoute.BLUETOOTH
                                else -> null
                            }
                            candidateKind == kind
                        }
                    if (audioDeviceInfo != null) {
                        runCatching {
                            AudioHelper.setCommunicationDevice(audioManager, audioDeviceInfo)
                        }
                    } else {
                        // When no device serves the route, the communication device is cleared so
                        // the system default applies.
                        audioManager.clearCommunicationDevice()
                    }
                } else if (kind == AudioRoute.BLUETOOTH) {
                    // The speaker is turned off before SCO starts. Both SCO calls may throw, and
                    // the failure is ignored.
                    audioManager.isSpeakerphoneOn = false
                    runCatching {
                        audioManager.startBluetoothSco()
                        audioManager.isBluetoothScoOn = true
                    }
                } else {
                    // SCO is only stopped when it is on.
                    if (audioManager.isBluetoothScoOn) {
                        runCatching {
                            audioManager.isBluetoothScoOn = false
                            audioManager.stopBluetoothSco()
                        }
                    }
                    audioManager.isSpeakerphoneOn = kind == AudioRoute.SPEAKER
                }
                // The speaker flag and route are published whatever the outcome of the routing
                // calls above.
                val speakerOn = kind == AudioRoute.SPEAKER
                callManager.speakerOn.j(null, speakerOn)
                callManager.audioRoute.setRoute(kind)
            }
            else -> {
                // Every kind outside 0 through 28 lands here.
                val context = third as Context
                val endedInfo = second as EndedInfo?
                runCatching {
                    // A null second makes this throw inside runCatching. That skips the launch,
                    // but first.b() below still runs.
                    val peer = endedInfo!!.peer
                    val intent = Intent(context, MainActivity::class.java)
                    // This combines FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP.
                    intent.setFlags(335544320)
                    if (peer != null) {
                        intent.putExtra("chat", peer)
                    }
                    val activity = PendingIntent.getActivity(
                        context,
                        if (peer != null) peer.hashCode() else 0,
                        intent,
                        201326592
                    )
                    activity.send()
                }
                (first as a_2<Any?>).b()
            }
        }
        return Unit
    }
}
