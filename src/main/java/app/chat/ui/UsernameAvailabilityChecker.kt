package app.chat.ui

import app.api.ApiService
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.util.regex.Pattern

internal class UsernameAvailabilityChecker(
    private val availableState: MutableState<Boolean?>,
    private val usernameState: MutableState<String>,
    private val statusState: MutableState<String?>,
) {
    /**
     * Clears the previous availability. A name that is not 3 to 24 lowercase letters, digits,
     * underscores or dots stops here, with no server call.
     */
    suspend fun check() {
        availableState.value = null
        val pattern = Pattern.compile("^[a-z0-9_.]{3,24}\$")
        val value = usernameState.value
        if (!pattern.matcher(value).matches()) return
        // Debounce before asking the server.
        delay(400)
        // The name is read again after the delay, so the latest value is sent; a failed call
        // leaves availability null.
        val obj = runCatching { ApiService.checkName(usernameState.value) as JSONObject }.getOrNull() ?: return
        availableState.value = obj.optBoolean("available")
        // For example, "bob" with reason "taken" gives "@bob is taken".
        statusState.value = "@${usernameState.value} is ${obj.optString("reason", "not available")}"
    }
}
