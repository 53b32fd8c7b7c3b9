/*
 * After six seconds, removes the key from the store's pending maps if anything was pending.
 */
package app.chat.ui

import app.tasks.NoteStore
import kotlinx.coroutines.delay

suspend fun delayedMapUpdate(pending: Pair<*, *>?, store: NoteStore, key: String) {
    if (pending == null) return
    delay(6000L)
    store.pendingMaps.value = store.pendingMaps.value - key
}
