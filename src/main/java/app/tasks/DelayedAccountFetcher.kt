package app.tasks

import app.api.ApiService
import kotlinx.coroutines.withTimeout

// Account request bounded by a 2.5 second timeout
suspend fun delayedFetchAccount(): Any? = withTimeout(2500L) {
    // Same steps as fetchAccount; only the surrounding wait differs.
    val request = ApiService.newAuthRequest("/v1/account")
    request.get()
    ApiService.execute(request.build())
}
