package app.chat.ui

import org.json.JSONObject
import app.api.ApiService
import app.backup.AppAccessor
import androidx.compose.runtime.MutableState

internal class LoginSecretLoader(
    private val secretState: MutableState<String?>,
    private val passwordState: MutableState<Boolean>,
    private val supportState: MutableState<Boolean?>,
    private val backupAtState: MutableState<Long?>,
    private val backupSizeState: MutableState<Long?>,
) {
    /**
     * Runs the request only while no secret is loaded, and copies the password, support and backup
     * fields into Compose states. Any failure or non-JSONObject response leaves every state
     * unchanged.
     */
    suspend fun load() {
        if (secretState.value != null) return
        val obj = runCatching {
            ApiService.execute(ApiService.newAuthRequest("/v1/login-secret").get().build()) as JSONObject
        }.getOrNull() ?: return
        // The password flag is only ever raised here, and "login_set" is written only when the
        // flag turns from false to true.
        if (obj.optBoolean("password") && !passwordState.value) {
            AppAccessor.database.putStringKv("login_set", "1")
            passwordState.value = true
        }
        // A missing "support" key sets this to false rather than leaving it null.
        supportState.value = obj.optBoolean("support")
        val at = obj.optLong("backupAt")
        // Backup details are only shown once the server reports a backup time.
        if (at > 0) {
            // The server reports seconds, so 1700 becomes 1700000 milliseconds.
            backupAtState.value = at * 1000
            backupSizeState.value = obj.optLong("backupSize")
        }
    }
}
