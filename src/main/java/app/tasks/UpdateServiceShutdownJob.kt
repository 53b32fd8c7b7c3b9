/*
 * Follows UpdateManager.state for an update started by UpdateService. It posts a progress
 * notification each time the whole percentage changes and a "ready" notification once the download
 * finishes. It then takes the service out of the foreground and stops it.
 */
package app.tasks

import android.app.Service
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.evdezo.chat.R
import com.evdezo.chat.UpdateService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class UpdateServiceShutdownJob(private val service: UpdateService, private val startId: Int) {
    suspend fun run() {
        // Give the update up to 10 s to start reporting before following it.
        withTimeoutOrNull(10_000L) {
            // The result is ignored, so after 10 seconds the code goes on to the main wait even if
            // no such state has appeared.
            UpdateManager.state.first { it is RunningState || it is ReadyState || it is FailureState }
        }
        // Starting at -1 makes sure the first progress value, even 0%, is posted.
        var lastNotifiedPercent = -1
        UpdateManager.state.first { state ->
            when (state) {
                is RunningState -> {
                    // Progress is a fraction, so 0.456 gives 45; later values that still round
                    // down to 45 do not post again.
                    val percent = (state.progress * 100).toInt()
                    if (percent != lastNotifiedPercent) {
                        lastNotifiedPercent = percent
                        val notification =
                            NotificationHelper.buildDownloadNotification(percent, service, service.apkName)
                        // The notification is posted only when the user allows notifications;
                        // progress uses id 41 and the ready message uses id 42.
                        if (NotificationManagerCompat.from(service).areNotificationsEnabled()) {
                            NotificationManagerCompat.from(service)
                                .notify(41, notification)
                        }
                    }
                    // Returning false keeps first() collecting; returning true ends the wait.
                    false
                }

                is ReadyState -> {
                    val ApkFile = service.apkName
                    val notif = NotificationCompat.Builder(service, "updates")
                        .setSmallIcon(R.drawable.ic_update)
                        .setContentTitle("RA1 $ApkFile is ready")
                        .setContentText("Tap to install")
                        .setAutoCancel(true)
                        .setContentIntent(NotificationHelper.getMainPendingIntent(service))
                        .build()
                    if (NotificationManagerCompat.from(service).areNotificationsEnabled()) {
                        NotificationManagerCompat.from(service)
                            .notify(42, notif)
                    }
                    // Any other state, including FailureState, also ends the wait but posts
                    // nothing.
                    true
                }

                else -> true
            }
        }
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
        // stopSelf(startId) stops the service only if startId is still its most recent start
        // request.
        service.stopSelf(startId)
    }
}
