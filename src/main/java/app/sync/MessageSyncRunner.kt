/*
 * Runs a new MessageSyncJob for the owner on the FlowScope that CoroutineHelpers.runWithContext
 * supplies for a collector.
 */
package app.sync

import app.backup.CoroutineHelpers
import app.flow.Collector

class MessageSyncRunner(
    private val owner: SyncHost
) {
    suspend fun run(source: Collector<*>) {
        CoroutineHelpers.runWithContext(source) { input ->
            MessageSyncJob(owner).sync(input)
        }
    }
}
