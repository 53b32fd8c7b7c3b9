package com.evdezo.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.backup.AppAccessor

import app.tasks.ScheduledSendTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fires when a scheduled message is due and hands the work to a background task,
 * keeping the broadcast alive until it finishes.
 */
class ScheduledSendReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val auth = AppAccessor.messenger
        // Returning before goAsync means no pending result is left to finish.
        if (!auth.hasUsername()) return
        val pending = goAsync()
        // The task receives pending and is what keeps the broadcast alive until it finishes.
        CoroutineScope(Dispatchers.IO).launch { ScheduledSendTask(context, auth, pending).run() }
    }
}
