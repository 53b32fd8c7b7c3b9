/*
 * Scores the alternatives on the Default dispatcher and clears the lock's failure count only when
 * that scoring task reports a match.
 */
package app.lock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlternativesConfirmTask(
    private val manager: app.lock.PinLock,
    private val alternatives: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val confirmed = withContext(Dispatchers.Default, AlternativesScoreTask(manager, alternatives))
        if (confirmed) manager.resetFailures()
    }
}
