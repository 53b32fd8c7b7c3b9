/*
 * Watches the call state, audio route and video and camera flows, and holds the proximity wake
 * lock exactly when PhoneCallCheck reports the phone is near.
 */
package app.call

import android.os.PowerManager
import kotlinx.coroutines.flow.combine

class CallLinkSyncJob(private val owner: CallManager) {
    suspend fun run() {
        combine(owner.callState, owner.audioRoute, owner.videoOn, owner.remoteVideo, owner.cameraActive, PhoneCallCheck(null) as suspend (CallState, AudioRoute, Boolean, Boolean, Boolean) -> Boolean)
            .collect { near ->
                // While the phone is held to the ear, the proximity lock turns the screen off.
                val lock = owner.wakeLock ?: owner.context.getSystemService(PowerManager::class.java)
                    .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "evdezo:call").also { owner.wakeLock = it }
                // Checking isHeld first means repeated emissions with the same result neither
                // acquire twice nor release a lock that is not held.
                if (near && !lock.isHeld) lock.acquire() else if (!near && lock.isHeld) lock.release()
            }
    }
}
