/*
 * Acts on the call screens and opens a chat, choosing the action by the kind fixed at
 * construction. invoke casts the bound receiver to GroupCallActivity for kinds 9 and 10 and to
 * CallActivity for the rest, then toggles group screen share or camera, one-to-one screen share or
 * video, leaves a call to open a peer's chat, or, as the fallback, sends the microphone request.
 * Call state is read from and written to the shared AppAccessor.calls and AppAccessor.groupCalls
 * objects. The receiver must match the activity type its kind expects, or the cast throws.
 */
package app.ui.interop

import app.chat.ui.ChatPinAction
import android.app.PendingIntent
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.core.content.ContextCompat
import app.call.Active
import app.call.Connecting
import com.evdezo.chat.MainActivity
import com.evdezo.chat.call.CallActivity
import com.evdezo.chat.call.GroupCallActivity
import app.backup.AppAccessor
import app.tasks.ActionDispatcher
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound function references for interop focus moves, call screen toggles and hardware key input. */
class FocusAndKeyHandler : FunctionReferenceImpl, (Any?) -> Any? {
    /**
     * Chooses the branch in invoke. Values 6 to 10 have their own branches, and any other value
     * falls through to the microphone branch.
     */
    @JvmField val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            10 -> {
                // The argument is the requested on or off state. Off stops group video at once,
                // without going through the projection service.
                val token = (arg as Boolean)
                val owner = receiver as GroupCallActivity
                if (!token) {
                    AppAccessor.groupCalls.stopVideo()
                } else {
                    val systemService = owner.getSystemService(MediaProjectionManager::class.java)
                    // If getting the launcher, creating the capture intent or launching it throws,
                    // runCatching swallows the error and invoke still returns Unit.
                    runCatching {
                        val launcher = owner.settingsLauncher
                        val intent = systemService.createScreenCaptureIntent()
                        launcher.launch(intent)
                    }
                }
                return Unit
            }
            9 -> {
                val token = (arg as Boolean)
                val owner = receiver as GroupCallActivity
                if (!token) {
                    AppAccessor.groupCalls.setCameraEnabled(false)
                } else if (ContextCompat.checkSelfPermission(owner, "android.permission.CAMERA") == 0) {
                    AppAccessor.groupCalls.setCameraEnabled(true)
                } else {
                    owner.secondaryPermissionLauncher.launch("android.permission.CAMERA")
                }
                return Unit
            }
            8 -> {
                val token = (arg as Boolean)
                val owner = receiver as CallActivity
                if (!token) {
                    AppAccessor.calls.stopScreenShare()
                } else {
                    // Screen capture is launched only while the call is Active or Connecting. In
                    // any other state, a notice goes to videoStatus instead.
                    if (AppAccessor.calls.state.value !is Active && AppAccessor.calls.state.value !is Connecting) {
                        val notices = AppAccessor.calls.videoStatus
                        notices.value = "You can share your screen once they answer"
                    } else {
                        val systemService = owner.getSystemService(MediaProjectionManager::class.java)
                        runCatching {
                            val launcher = owner.resultLauncher
                            val intent = systemService.createScreenCaptureIntent()
                            launcher.launch(intent)
                        }
                    }
                }
                return Unit
            }
            7 -> {
                val token = (arg as Boolean)
                val owner = receiver as CallActivity
                if (token) {
                    // Turning video on goes through requireCamera with ActionDispatcher(9) as the
                    // callback. Turning it off disables video directly, with no permission check.
                    owner.requireCamera(ActionDispatcher(9) as (Boolean) -> Unit)
                } else {
                    AppAccessor.calls.setVideoEnabled(false)
                }
                return Unit
            }
            6 -> {
                val peerId = (arg as String)
                val owner = receiver as CallActivity
                // The flag is set before leave() runs, so it is already true while the call is
                // left.
                AppAccessor.calls.chatOpenRequested = true
                owner.leave()
                runCatching {
                    // The chat key also gives the request code through hashCode. Peer "42" becomes
                    // "u:42", so each peer gets its own PendingIntent, and FLAG_UPDATE_CURRENT
                    // refreshes the extras for a repeated peer.
                    val chat: String? = "u:" + peerId
                    val intent = Intent(owner, MainActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                    intent.setFlags(335544320)
                    if (chat != null) {
                        intent.putExtra("chat", chat)
                    }
                    // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                    val activity = PendingIntent.getActivity(owner, chat?.hashCode() ?: 0, intent, 201326592)
                    // Any error while building or sending the intent is swallowed by runCatching.
                    activity.send()
                }
                return Unit
            }
            else -> {
                // Every kind outside 6 to 10 lands here and hands the requested microphone state
                // to requireMicrophone through ChatPinAction.
                val token = (arg as Boolean)
                val owner = receiver as CallActivity
                owner.requireMicrophone(ChatPinAction(3, owner, token))
                return Unit
            }
        }
    }
}
