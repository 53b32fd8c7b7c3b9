package app.chat.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.withFrameMillis
import kotlinx.coroutines.CoroutineScope

/** Until the queue is empty: waits for a frame, then removes the entries the frame action matches. */
class DrainQueueJob(private val queue: SnapshotStateList<Any?>, private val output: MutableLongState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (!queue.isEmpty()) {
            // Each pass waits for one frame before removing. If nothing matches, the loop keeps
            // waiting frame by frame until the queue is empty.
            withFrameMillis(TimeoutChecker(output, 0))
            queue.removeAll(TimeoutChecker(output, 1) as (Any?) -> Boolean)
        }
    }

}
