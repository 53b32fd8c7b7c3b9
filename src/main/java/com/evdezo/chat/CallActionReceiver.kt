package com.evdezo.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.backup.AppAccessor

/** Decline actions from the call notifications (no UI needed). */
class CallActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Actions are plain strings: "decline" goes to the call manager, "gdecline" to the group
        // one.
        if (intent.action == "decline") AppAccessor.calls.decline()
        if (intent.action == "gdecline") AppAccessor.groupCalls.decline()
    }
}
