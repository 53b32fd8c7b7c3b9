package app.lock

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Tests what was heard ([alternatives]) against the secret voice's phrases: [result] becomes true for a match. */
class VoiceAlternativesTask(
    private val lock: PinLock,
    private val alternatives: List<String>,
    private val result: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.value = withContext(Dispatchers.Default, AlternativesScoreTask(lock, alternatives))
    }
}
