/*
 * Runs a scheduled-send pass for a broadcast. It starts the chat service, connects and processes
 * scheduled messages, then for at most 40 seconds flushes the outbox while online, stopping once
 * the outbox is empty. Errors are only logged, and the finally block always stops the service and
 * finishes the PendingResult.
 */
package app.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.util.Log
import com.evdezo.chat.App
import com.evdezo.chat.ChatService
import kotlinx.coroutines.delay

class ScheduledSendTask(
    private val context: Context,
    private val service: AccountManager,
    private val pendingResult: BroadcastReceiver.PendingResult,
) {
    suspend fun run() {
        try {
            ChatService.start(context)
            service.api.connect()
            service.processScheduled()
            delay(3000)
            val deadline = System.currentTimeMillis() + 40_000
            while (System.currentTimeMillis() < deadline) {
                if (service.api.isOnline()) service.flushOutbox(false)
                if (App.instance.db.getOutbox().isEmpty()) break
                delay(1000)
            }
        } catch (e: Exception) {
            Log.w("EVDEZO", "scheduled send", e)
        } finally {
            ChatService.stop(context)
            pendingResult.finish()
        }
    }
}
