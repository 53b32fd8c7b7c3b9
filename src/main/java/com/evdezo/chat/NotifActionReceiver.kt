/*
 * Handles reply and mark-read actions from a chat's notification. A reply sends the trimmed text
 * when it is not empty and then marks the chat read. Every action that gets past the chat check,
 * known or not, ends by cancelling the notification whose ID is the chat id's hash.
 */
package com.evdezo.chat

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import app.backup.AppAccessor
import app.backup.StickerChatHelper

// ── Notification action receiver (reply + mark-read, no UI) ──
class NotifActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Without a "chat" extra nothing runs, not even the cancel.
        val chatId = intent.getStringExtra("chat") ?: return
        when (intent.action) {
            "reply" -> {
                val ri = RemoteInput.getResultsFromIntent(intent)
                val text = ri?.getCharSequence("text")?.toString()?.trim()
                if (!text.isNullOrEmpty()) {
                    AppAccessor.messenger.sendText(chatId, text)
                }
                StickerChatHelper.markChatRead(AppAccessor.messenger, chatId)
            }
            "read" -> StickerChatHelper.markChatRead(AppAccessor.messenger, chatId)
        }
        NotificationManagerCompat.from(context).cancel(chatId.hashCode())
    }
}
