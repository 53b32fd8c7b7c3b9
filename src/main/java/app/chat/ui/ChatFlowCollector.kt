/*
 * Collects a snapshotFlow over the LazyListState into a ScrollToEndCollector that holds the other
 * six state holders, and invoke suspends for as long as that collection runs.
 */
package app.chat.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

class ChatFlowCollector(
    val viewModel: LazyListState,
    val settings: SnapshotStateList<Any?>,
    val query: MutableState<Any?>,
    val sortMode: MutableState<Any?>,
    val selectedTags: MutableState<Any?>,
    val pinnedOnly: MutableState<Any?>,
    val archived: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow re-reads ImageDecodeTask's result when the snapshot state it reads changes,
        // and emits only values that differ from the last one.
        val flow = snapshotFlow(ImageDecodeTask(viewModel, 1))
        val collector = ScrollToEndCollector(settings, query, sortMode, selectedTags, pinnedOnly, archived)
        // Each invoke builds a fresh ScrollToEndCollector over the same six state holders and
        // collects into it.
        flow.collect(collector)
    }
}
