/*
 * Sends the lastSeen privacy flag to the API when invoked and discards any failure; the coroutine
 * scope passed in is unused.
 */
package app.tasks

import app.api.ApiService
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class SetLastSeen(private val online: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { ApiService.putPrivacy(JSONObject().put("lastSeen", online)) }
    }
}
