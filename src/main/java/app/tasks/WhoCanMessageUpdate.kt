package app.tasks

import app.api.ApiService
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Sends the who-can-message setting to the server; failures are ignored. */
class WhoCanMessageUpdate(private val whoCanMessage: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The body holds only this field: {"whoCanMessage": <value>}.
            ApiService.putPrivacy(JSONObject().put("whoCanMessage", whoCanMessage))
        }
    }
}
