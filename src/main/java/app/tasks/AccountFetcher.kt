package app.tasks

import app.api.ApiService

internal suspend fun fetchAccount(): Any? {
    val request = ApiService.newAuthRequest("/v1/account")
    // A GET, set on the builder before build().
    request.get()
    return ApiService.execute(request.build())
}
