/*
 * Waits 2.1 seconds, then flushes the outbox with throttling still applied.
 */
package app.tasks

import kotlinx.coroutines.delay

internal suspend fun AccountManager.DelayedAccountUpdate(context: AccountManager) {
    delay(2100L)
    context.flushOutbox(ignoreThrottle = false)
}
