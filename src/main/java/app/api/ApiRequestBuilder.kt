package app.api

import okhttp3.Request
import okhttp3.RequestBody

/**
 * The request that [ApiService.newAuthRequest] and [ApiService.newRequest] hand out: an OkHttp
 * Request.Builder under every name its callers use (q = get, A and setBody = method, y = header,
 * l = build, prepare = get, authorize = delete).
 */
class ApiRequestBuilder(private val builder: Request.Builder) {
    fun get() = apply { builder.get() }
    fun q() = get()
    fun prepare() = get()
    fun delete() = apply { builder.delete() }
    fun method(method: String, body: RequestBody?) = apply { builder.method(method, body) }
    fun A(method: String, body: RequestBody?) = method(method, body)
    fun setBody(method: String, body: RequestBody?) = method(method, body)
    fun header(name: String, value: String) = apply { builder.header(name, value) }
    fun y(name: String, value: String) = header(name, value)
    fun build(): Request = builder.build()
    fun l() = build()

    companion object {
        @JvmStatic fun prepare(builder: ApiRequestBuilder) = builder.get()
        @JvmStatic fun authorize(builder: ApiRequestBuilder) = builder.delete()
    }
}
