/*
 * Coroutine body that jumps the list to the second-to-last of count items; for example, count 10
 * scrolls to index 8, clamped at 0.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max

class TrimOldEntriesCoroutine(val scrollState: LazyListState, val count: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.scrollToItem(max(0, count - 2))
    }
}
