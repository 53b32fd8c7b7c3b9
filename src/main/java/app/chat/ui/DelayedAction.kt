/*
 * Suspends the calling coroutine for 170 milliseconds, then runs the given action once.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedAction(private val action: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(170L)
        action()
    }
}
