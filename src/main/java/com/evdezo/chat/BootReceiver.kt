/*
 * On any broadcast it receives, starts the chat service and schedules the service watchdog, but
 * only when the account has a username; otherwise it does nothing.
 */
package com.evdezo.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.backup.AppAccessor
import app.backup.ServiceStarter
import app.backup.ServiceWatchdog

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (AppAccessor.messenger.hasUsername()) {
            ServiceStarter.start(context)
            ServiceWatchdog.schedule(context)
        }
    }
}
