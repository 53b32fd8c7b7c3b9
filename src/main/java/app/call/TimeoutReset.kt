/*
 * Clears the repository's video status after 4.5 s, only if text held a value.
 */
package app.call

import kotlinx.coroutines.delay

suspend fun resetAfterTimeout(repository: CallManager, text: androidx.compose.runtime.MutableState<String?>) {
    if (text.value != null) {
        delay(4500)
        repository.videoStatus.value = null
    }
}
