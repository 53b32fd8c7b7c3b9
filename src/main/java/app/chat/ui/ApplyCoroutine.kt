package app.chat.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.tasks.AccountManager
import kotlinx.coroutines.CoroutineScope

class ApplyCoroutine(
    private val source: AccountManager,
    private val scope: SnapshotStateList<Any?>,
    private val repo: SnapshotStateList<Any?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both snapshot lists and the collecting scope are handed to a single adapter, starting with
     * 0.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Collects account events for as long as the scope is active; never returns normally.
        source.events.collect(FlowCollectorAdapter(scope, coroutineScope, repo, 0))
    }
}
