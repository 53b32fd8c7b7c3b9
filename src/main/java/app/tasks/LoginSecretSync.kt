package app.tasks

import android.util.Log
import app.api.ApiService
import app.api.FetchLoginRequestsTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Registers this device and syncs the account's login-secret state from the server. */
class LoginSecretSync(
    private val store: AccountManager
)  {
    suspend fun run(scope: CoroutineScope) {
        // A failed registration is only logged.
        runCatching { CloudCrypto.registerDevice() }.onFailure {
            Log.d("EVDEZO", "device: ${it.message}")
        }

        // Failures here are ignored.
        runCatching {
            withContext(Dispatchers.IO, FetchLoginRequestsTask(2, null))
        }.onSuccess { array ->
            if (array.length() > 0) {
                store.currentFrame.value = array.getJSONObject(0).getString("id")
            }
        }

        // Each step has its own runCatching, so one failing does not stop the next.
        runCatching {
            val request = ApiService.newAuthRequest("/v1/login-secret")
            request.get()
            ApiService.execute(request.build())
        }.onSuccess { info ->
            store.recoveryProgress.value = info.optLong("recoveryUsableAt")
            // Mirror the server's answer into the local state.
            if (info.optBoolean("password")) {
                val localStore = store.database
                localStore.putStringKv("login_set", "1")
                localStore.deleteKv("must_setup_login")
            }
            // Set on every successful response; a false or missing "password" does not clear
            // login_set.
            store.needsLoginSetup.value = !info.optBoolean("password")
        }
    }
}
