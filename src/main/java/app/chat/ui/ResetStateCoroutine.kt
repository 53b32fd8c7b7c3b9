/*
 * Runs as a coroutine body; the state is nulled only after the deletion call returns, so a
 * deletion that throws leaves it set.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.call.CallLink
import app.call.CallLinks
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes [link] and then clears [state].
 */
class ResetStateCoroutine<T>(
    private val link: CallLink,
    private val state: MutableState<T?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CallLinks.deleteCallLink(link.linkId)
        state.value = null
    }
}
