/*
 * Marks the chat read, then either jumps to the message with targetId and selects it, or, with no
 * usable target and canScrollState false, scrolls to the last message.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.backup.StickerChatHelper
import app.chat.model.Message
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scrollToItem(
    repository: AccountManager,
    query: String,
    targetId: String?,
    items: List<Message>,
    scrollState: LazyListState,
    scrolledFlag: BooleanArray,
    pendingState: MutableState<Boolean>,
    selectedState: MutableState<String?>,
    canScrollState: MutableState<Boolean>,
) {
    StickerChatHelper.markChatRead(repository, query)
    val index = if (targetId != null && !pendingState.value) {
        items.indexOfFirst { it.id == targetId }
    } else -1
    if (index >= 0) {
        // Setting pendingState stops later calls from jumping to the target again.
        pendingState.value = true
        // Leave a couple of items above the target in view
        scrollState.scrollToItem(maxOf(0, index - 2))
        selectedState.value = targetId
    } else if (items.isNotEmpty() && !(canScrollState.value)) {
        // scrolledFlag persists across calls, so the first scroll to the end is instant and later
        // ones animate.
        if (!scrolledFlag[0]) {
            scrolledFlag[0] = true
            scrollState.scrollToItem(items.size - 1)
        } else {
            scrollState.animateScrollToItem(items.size - 1)
        }
    }
}
