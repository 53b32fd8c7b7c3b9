/*
 * Polls the presence endpoint for one user every 20 seconds and publishes a status line: "online",
 * "last seen …", or null when the user is hidden, has no last-seen time, or the request fails.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.delay
import org.json.JSONObject

class PresencePoller(
    private val username: String,
    private val statusState: MutableState<String?>
) {
    suspend fun run() {
        // Names starting with g: and the exact name s:me return at once, which leaves statusState
        // untouched.
        if (username.startsWith("g:", false) || username == "s:me") return
        while (true) {
            val next = try {
                val target = username.removePrefix("u:")
                val req = ApiService.request("/v1/presence/$target")
                req.get()
                val obj = ApiService.execute(req.build()) as JSONObject
                if (obj.optBoolean("hidden")) {
                    null
                } else if (obj.optBoolean("online")) {
                    "online"
                } else {
                    val last = obj.optLong("lastSeen")
                    // lastSeen is in seconds, so 1700000000 becomes 1700000000000 ms; a missing or
                    // zero value yields null.
                    if (last > 0) "last seen " + formatRelativeTime(last * 1000) else null
                }
            } catch (ignored: Throwable) {
                null
            }
            statusState.value = next
            delay(20000L)
        }
    }
}
