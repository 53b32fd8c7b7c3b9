package app.tasks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** EmitSuspendLambda kind 0's step, run on Dispatchers.Default: the typed text in the app's normal form (CloudCrypto.normalizeText). */
class TextProcessingTask(
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = CloudCrypto.normalizeText(text)
}
