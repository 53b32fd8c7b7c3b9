/*
 * Runs as a foreground service that, for each start intent carrying a parsable "cfg" JSON string
 * and the path of an existing "file", starts a new thread running RunnableDispatcher with this
 * service and the parsed config paired with the file.
 */
package com.evdezo.chat

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import app.backup.BackupConfigParser

import java.io.File

import org.json.JSONObject
import app.work.RunnableDispatcher

/**
 * Foreground service that uploads the given file in the background using the
 * config passed in the start intent.
 */
class PanicUploadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val notif = NotificationCompat.Builder(this, "service")
            .setSmallIcon(R.drawable.logo)
            .setContentTitle("Cleaning up\u2026")
            .setOngoing(true)
            .setSilent(true)
            .build()
        // Any failure of startForeground is swallowed, so onCreate still returns normally.
        runCatching {
            ServiceCompat.startForeground(this, NOTIF_ID, notif, if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val cfg = intent?.getStringExtra("cfg")
            ?.let { BackupConfigParser.parse(JSONObject(it)) }
        val file = intent?.getStringExtra("file")?.let(::File)
        // A missing config, a missing path or a file that does not exist stops the service; a
        // malformed cfg string makes JSONObject throw before this check.
        if (cfg == null || file == null || !file.exists()) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Do the upload off the main thread.
        Thread(RunnableDispatcher(this, 14, cfg to file)).start()
        // START_NOT_STICKY: once killed, the service is not recreated until a new start intent
        // arrives.
        return START_NOT_STICKY
    }

    companion object {
        private const val NOTIF_ID = 7
    }
}
