/*
 * Loops forever until its coroutine is cancelled during `delay`. Each minute it drops every
 * `groupCallIds` entry other than the current group whose last join is over ten minutes old, and
 * removes those entries from `lastJoinTimes`.
 */
package app.call

import kotlinx.coroutines.delay

class StaleEntryCleaner(private val viewModel: GroupCallManager) {
    suspend fun run() {
        while (true) {
            delay(60_000L)
            val now = System.currentTimeMillis()
            val joins = viewModel.lastJoinTimes
            val stale = ArrayList<String>()
            viewModel.groupCallIds.value.keys.forEach { groupId ->
                if (groupId != viewModel.groupId) {
                    // A group with no recorded join counts as time 0, so it is always stale.
                    val lastTime = joins[groupId] ?: 0L
                    if (now - lastTime > 600_000L) {
                        stale.add(groupId)
                    }
                }
            }
            if (stale.isNotEmpty()) {
                val flow = viewModel.groupCallIds
                val current = flow.value
                val keysToRemove = stale.toSet()
                // One assignment replaces the whole map, so collectors see a single update.
                flow.value = current - keysToRemove

                stale.forEach { key -> joins.remove(key) }
            }
        }
    }
}
