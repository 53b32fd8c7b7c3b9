/*
 * Runs a foreground service that posts a minimum-priority ongoing notification, watches the
 * default network through ConnectivityReconnector and launches ServiceKeepAlive in an IO coroutine
 * scope. onCreate sets these up once per service instance. Each onStartCommand then either asks
 * the account's API to ensure a connection or stops the service when no username is set. onDestroy
 * unregisters the network callback and cancels the scope, which cancels any keep-alive coroutine
 * launched into it.
 */
package com.evdezo.chat

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat

import app.backup.AppAccessor

import app.tasks.ConnectivityReconnector
import app.tasks.ServiceKeepAlive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Foreground service that keeps the messenger connected while the app is in the
// background. Stops itself when there is no session.
class ChatService : Service() {
    companion object {
        fun start(context: Context) {
            // startForegroundService obliges the service to call startForeground soon after it
            // starts, which onCreate does.
            ContextCompat.startForegroundService(context, Intent(context, ChatService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, ChatService::class.java))
        }
    }

    private var networkCallback: ConnectivityReconnector? = null
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the scope; only onDestroy
     * cancels the whole job.
     */
    private val serviceScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returning null means the service cannot be bound and only runs when started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The remote-messaging type is passed only from API 34 up; on older releases 0 is passed.
        val serviceType =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING else 0

        val n = NotificationCompat.Builder(this, "service").apply {
                    setSmallIcon(R.drawable.logo)
                    setContentTitle("RA1 is connected")
                    setContentText(
                        "Private connection to your server"
                    )
                    setOngoing(true)
                    // Tapping the notification reopens the app.
                    setContentIntent(
                        PendingIntent.getActivity(
                            this@ChatService,
                            0,
                            Intent(this@ChatService, MainActivity::class.java)
                                .setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                ),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                    setPriority(NotificationCompat.PRIORITY_MIN)
                }.build()

        // Calling startForeground here, with notification ID 1, meets the obligation created by
        // start().
        ServiceCompat.startForeground(this, 1, n, serviceType)

        val cm = getSystemService(ConnectivityManager::class.java)
        val cb = ConnectivityReconnector()
        cm.registerDefaultNetworkCallback(cb)
        // The callback is kept so onDestroy can unregister the same object that was registered.
        networkCallback = cb
        serviceScope.launch { ServiceKeepAlive(this@ChatService) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (AppAccessor.messenger.hasUsername()) AppAccessor.messenger.api.ensureConnected() else stopSelf()
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again, possibly with a null intent, which this code never reads.
        return START_STICKY
    }

    override fun onDestroy() {
        networkCallback?.let {
            getSystemService(android.net.ConnectivityManager::class.java)
                .unregisterNetworkCallback(it)
        }
        serviceScope.coroutineContext[Job]?.cancel(null)
        super.onDestroy()
    }
}
