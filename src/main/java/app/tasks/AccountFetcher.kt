package app.tasks

import app.api.ApiService

internal suspend fun fetchAccount(): Any? {
    val request = ApiService.newAuthRequest("/v1/account")
    // Prepared on the builder before build(), so its changes apply.
    request.get()
    return ApiService.execute(request.build())
}
