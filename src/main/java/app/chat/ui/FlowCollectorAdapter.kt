package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** ApplyCoroutine's collector: each account event (AccountManager.events) is added to [events]. */
class FlowCollectorAdapter(
    private val events: SnapshotStateList<Any?>,
    val scope: CoroutineScope,
    val other: SnapshotStateList<Any?>,
    val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        events.add(value)
    }
}
