/*
 * Keeps a foreground service running while the user shares a live location with chats. Each start
 * command posts an ongoing notification whose Stop action sends "stop" back to the service. On the
 * first start with shares and permission, it registers one listener on the GPS and network
 * providers and launches coroutines on a main-thread scope. updateLocations writes a new point
 * into every outgoing live-location message and delivers it to that chat's recipients. onDestroy
 * removes the listener and cancels the scope.
 */
package com.evdezo.chat.loc

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.evdezo.chat.App
import com.evdezo.chat.MainActivity
import com.evdezo.chat.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.location.ServiceLocationListener
import app.location.LocationFetcher
import app.location.LocationUpdateLoop
import app.location.LiveShareStore
import app.location.LocationHelper
import app.location.LocationPoint
import org.json.JSONObject

class LocationService() : Service() {
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  var locationListener: ServiceLocationListener? = null
  var lastLocation: LocationPoint? = null
  /**
   * Wall-clock time of the last updateLocations call.
   */
  var lastUpdateMillis = 0L

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onDestroy() {
    locationListener?.let {
      // Failures here are ignored, so teardown still reaches scope.cancel().
      kotlin.runCatching { getSystemService(LocationManager::class.java)!!.removeUpdates(it) }
    }

    scope.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.action == "stop") {
      // Stop ends every stored share through the messenger before the service stops itself.
      for (share in LiveShareStore.loadShares()) App.instance.messenger.stopLocationSharing(share.id)
      stopSelf()
      return START_NOT_STICKY
    }

    val list = LiveShareStore.loadShares()
    // Never below 1: an empty list shows "With 1 chat" until the stopSelf below runs; three shares
    // read "With 3 chats".
    val count = list.size.takeIf { it >= 1 } ?: 1

    val stop = PendingIntent.getService(
      this,
      31,
      Intent(this, LocationService::class.java).setAction("stop"),
      PendingIntent.FLAG_IMMUTABLE
    )

    val b = NotificationCompat.Builder(this, "service").also { b ->
      b.setSmallIcon(R.drawable.ic_location_2)
      b.setContentTitle("Sharing live location")
      b.setContentText(
        if (count == 1) "With 1 chat · end-to-end encrypted"
        else "With $count chats · end-to-end encrypted"
      )
      b.setOngoing(true)
    }

    val linkChatId = LiveShareStore.shares.value.lastOrNull()?.chat

    // The request code comes from the most recent share's chat, so different chats get different
    // pending intents, and FLAG_UPDATE_CURRENT refreshes the "chat" extra.
    b.setContentIntent(PendingIntent.getActivity(
      this,
      linkChatId?.hashCode() ?: 0,
      Intent(this, MainActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .apply { if (linkChatId != null) putExtra("chat", linkChatId) },
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    ))
    b.addAction(0, "Stop", stop)
    // 8 is the location foreground service type
    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 8 else 0

    // Foreground is entered before any early stop, because a service started with
    // startForegroundService must call startForeground; if that call fails, the service stops.
    kotlin.runCatching { ServiceCompat.startForeground(this, 4, b.build(), type) }
      .onFailure { stopSelf() }

    if (list.isEmpty() || !LocationHelper.hasLocationPermission(this))
      stopSelf()
    else if (locationListener == null) {
      val locationManager = getSystemService(LocationManager::class.java)
      val listener = ServiceLocationListener(this)

      for (provider in arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
        // Updates come at most every 30 seconds or 25 metres; each provider is tried separately,
        // so a missing one doesn't block the other.
        kotlin.runCatching { locationManager!!.requestLocationUpdates(provider, 30000L, 25f, listener, Looper.getMainLooper()) }
      }

      locationListener = listener

      // Resends the last stored point at once, if there is one.
      scope.launch { lastLocation?.let { updateLocations(it) } }
      scope.launch { if (LiveShareStore.loadShares().isEmpty()) stopSelf() }
      // A fresh fix goes out at once; the loop resends, and ends the shares that ran out.
      scope.launch { LocationFetcher(this@LocationService).fetch() }
      scope.launch { LocationUpdateLoop(this@LocationService).loop(this) }
    }

    return START_NOT_STICKY
  }

  fun updateLocations(
    location: LocationPoint) {
    lastUpdateMillis = System.currentTimeMillis()

    for (share in LiveShareStore.loadShares()) {
      val messenger = App.instance.messenger
      val id = share.id
      val messages = messenger.database
      // Only outgoing "location" messages whose live record is still running get updated; others
      // are skipped silently.
      messages.getMessage(id)?.takeIf { it.outgoing && it.kind == "location" }?.let { message ->
        LocationHelper.fromRecord(message)?.takeIf { !it.isOver }?.let { liveLocation ->
          val next = LocationHelper.roundLocation(
            location.copy(approximate = liveLocation.approximate, until = liveLocation.until)
          )
          // The local message is updated before delivery, so the sender's own view shows the new
          // point even if sending fails.
          messages.setMessageExtra(id, next.toJson().toString())

          val chatId = message.chatId
          val payload = JSONObject()
            .put("t", "loc")
            .put("id", id)
            .put("loc", next.toJson())
            .apply {
              // Chats prefixed with "g:" also carry the bare id under "g"
              if (chatId.startsWith("g:")) {
                put("g", chatId.removePrefix("g:"))
              }
            }
          // Recipients are looked up per chat on every update.
          messenger.launchDelivery(messenger.getChatRecipients(chatId), payload, 0L)
        }
      }
    }
  }

  companion object {
    /** Starts the service in the foreground; with no active share it stops itself again. */
    fun start(context: Context) {
      context.startForegroundService(Intent(context, LocationService::class.java))
    }
  }
}
