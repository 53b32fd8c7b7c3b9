package app.api

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/** Lists the sign-ins from new phones that wait for this phone's answer. Its callers build it as (2, null). */
class FetchLoginRequestsTask(arity: Int, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> JSONArray {
    override suspend fun invoke(scope: CoroutineScope): JSONArray {
        val request = ApiService.newAuthRequest("/v1/login/requests").get().build()
        return ApiService.run { parseJson(httpClient.newCall(request).execute()) } as JSONArray
    }
}
