/*
 * Checks for updates once an hour without end, ignoring any failure of a check.
 */
package app.tasks

import com.evdezo.chat.ChatService
import kotlinx.coroutines.delay

internal suspend fun ChatService.ServiceKeepAlive(context: ChatService) {
    while (true) {
        runCatching { UpdateManager.checkForUpdate(context) }
        delay(3600000L)
    }
}
