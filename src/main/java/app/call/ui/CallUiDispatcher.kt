/*
 * Routes Android activity results and libsignal log lines through one object, with id picking the
 * branch. For id 28, the intent returned for screen sharing is checked against the call state,
 * camera readiness and video transceiver. Depending on those checks, either a status message is
 * set or a background task wrapping the intent goes to the call service, which is then started in
 * the foreground.
 */
package app.call.ui

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.call.Active
import app.call.Connecting
import com.evdezo.chat.call.CallService
import app.backup.AppAccessor
import app.chat.ui.BackgroundTask
import org.signal.libsignal.protocol.logging.SignalProtocolLogger

/** Several unrelated callbacks in one class; [id] selects which one runs. */
class CallUiDispatcher(@JvmField val id: Int) :
    SignalProtocolLogger,
    ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        when (id) {
            27 -> {
                // the result is not used
            }
            28 -> {
                // The cast throws if id 28 is paired with a launcher whose result is not an
                // ActivityResult.
                val result = o as ActivityResult
                // Nothing happens unless resultCode is -1 and an intent came back; any other result is
                // ignored silently.
                if (result.resultCode == -1) {
                    val intent = result.data
                    if (intent != null) {
                        val calls = AppAccessor.calls
                        val callState = calls.callState.value
                        val z = callState is Active
                        val statusMessage = calls.videoStatus
                        // Sharing goes ahead only while the call is Active or Connecting. It also
                        // needs both a ready camera and an existing video transceiver; otherwise
                        // the peer is reported as lacking video.
                        if (!z && callState !is Connecting) {
                            statusMessage.value = "You can share your screen once they answer"
                        } else if (!calls.cameraReady.value || calls.videoTransceiver == null) {
                            val remoteUser = calls.remoteUser
                            // Uses "They" when no remote user is known.
                            statusMessage.value = (
                                (if (remoteUser != null) AppAccessor.messenger.displayName(remoteUser) else "They")
                                    + " has an older ExampleChat without video"
                            )
                        } else {
                            val task = BackgroundTask(calls, 19, intent)
                            val context = calls.context
                            // The callback is stored in the service's static field before the
                            // start request, so it is already in place when the "share" action
                            // arrives.
                            CallService.screenShareCallback = task
                            context.startForegroundService(Intent(context, CallService::class.java).setAction("share"))
                        }
                    }
                }
            }
            else -> {
                // Any id other than 27 and 28 expects a Boolean permission answer, and the cast
                // throws otherwise.
                val granted = o as Boolean
                if (granted) {
                    AppAccessor.groupCalls.setCameraEnabled(true)
                } else {
                    val status = AppAccessor.groupCalls.cameraError
                    status.value = "Camera is off for ExampleChat, so video is off. You can allow it in Android settings."
                }
            }
        }
    }

    override fun log(priority: Int, tag: String?, message: String?) {
        // Level 5 is Android's warning level, so warnings, errors and asserts are forwarded under
        // the "libsignal" tag and lower levels are dropped.
        if (priority >= 5) {
            Log.w("libsignal", "$tag: $message")
        }
    }
}
