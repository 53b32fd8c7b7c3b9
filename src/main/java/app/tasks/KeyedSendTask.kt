/*
 * Sends a batch of sealed messages while holding a mutex that is shared per key and taken from a
 * common map under a lock, so batches for one key run one at a time. Unlocking in finally frees
 * the key even when sending throws.
 */
package app.tasks

import app.chat.model.OutgoingMessage
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.yield

class KeyedSendTask(
    private val key: String,
    private val items: List<Pair<OutgoingMessage, ByteArray>>,
    private val sender: AccountManager,
) {
    suspend fun run() {
        val mutex = synchronized(SealedSenderManager.pendingSends) {
            SealedSenderManager.pendingSends.getOrPut(key) { Mutex() }
        }
        mutex.lock(null)
        try {
            // yield once while holding the per-key lock before sending
            yield()
            SealedSenderManager.sendSealedBatch(key, items, sender)
        } finally {
            mutex.unlock(null)
        }
    }
}
