/*
 * Handles the screen-capture permission result. It acts only on RESULT_OK with data while the
 * manager is in a call. It stores a task carrying the result on CallService, then starts that
 * service in the foreground with the "share" action.
 */
package app.call

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.backup.AppAccessor
import app.chat.ui.BackgroundTask
import com.evdezo.chat.call.CallService

class ScreenShareResultHandler() :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or data-less results stop here.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return

        val manager = AppAccessor.groupCalls
        if (manager.callState.value !is InCallState) return
        val usingCamera = manager.cameraOn.value
        // With the camera off, sharing is refused once four or more remote video tracks exist, and
        // the message appears through cameraError.
        if (!usingCamera) {
            val others = manager.remoteVideoTracks.value.size
            if (others >= 4) {
                manager.cameraError.value =
                    "4 cameras are already on. Try again when one turns off."
                return
            }
        }

        val context = manager.context
        // The callback is set before the service is started, so it is already in place when the
        // share action arrives.
        CallService.screenShareCallback =
            BackgroundTask(manager, 20, data)
        context.startForegroundService(
            Intent(context, CallService::class.java).setAction("share")
        )
    }
}
