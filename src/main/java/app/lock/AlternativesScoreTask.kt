/*
 * Reports a match when the best score the lock computes for the given alternatives reaches 0.72.
 */
package app.lock

import kotlinx.coroutines.CoroutineScope

class AlternativesScoreTask(
    private val manager: app.lock.PinLock,
    private val alternatives: List<String>
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val score = manager.bestMatchScore(alternatives)
        alternatives.size
        String.format("%.2f", score)
        val words = manager.getVoiceWords()
        words.size
        // For example, 0.72 passes and 0.719 does not.
        return score >= 0.72
    }
}
