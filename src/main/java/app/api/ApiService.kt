/*
 * The app's client of its own server. The wire, settled here once (the stand-in server in
 * stubs/server follows it):
 *
 * - Base URL: the "server_url" setting of the app's settings store, else https://203.0.113.10:7443.
 *   Every path below hangs off it.
 * - Auth: header "Authorization: Bearer <username>:<token>" on every call made through
 *   newAuthRequest (left off while there are no credentials), and on the socket upgrade.
 * - Bodies are JSON (application/json; charset=utf-8), files are raw bytes. An error is a non-2xx
 *   status with {"error": "<text for the user>"}; it surfaces as ApiException(status, text).
 *   410 means the account was signed in on another phone: [callback] runs.
 * - Times the server sends are in seconds, except the envelope "ts" and the sealed certificate's "exp" (ms).
 *
 *   GET  /v1/register/challenge -> {nonce, bits}     POST /v1/register (bundle, username, token, powNonce, powWork) -> {username}
 *   GET  /v1/me, GET /v1/account -> {username, premium, whoCanMessage, lastSeen}
 *   GET  /v1/users/{u} -> {username, premium}, 404 when there is none
 *   GET  /v1/username/check?name= -> {available, reason}      POST /v1/username {username}
 *   PUT  /v1/keys {signedPreKey?, kyberPreKey?, preKeys?}    GET /v1/keys/count -> {count}
 *   GET  /v1/keys/{u} -> bundle with one one-time preKey (handed out once)   PUT /v1/account/identity (bundle)
 *   GET  /v1/login-secret -> {password, support, backupAt, backupSize, recoveryUsableAt}
 *   PUT  /v1/login-secret {pw|rk|sp}{Salt,Auth,Wrap}, currentAuth (needed once a password is set)
 *   GET  /v1/login/salt/{u} -> {pwSalt, rkSalt, spSalt}
 *   POST /v1/login {username, method, auth, token, devicePub, hw, rkAuth?} and POST /v1/login/poll {id, token}
 *        -> {status: "pending", id} or {wrap, mustChangePassword, backupSize}
 *   GET  /v1/login/requests -> [{id, method, created}]      POST /v1/login/requests/{id} {approve}
 *   POST /v1/recovery/cancel {currentAuth}                   POST /v1/device {pub, hw} (409 when already there)
 *   PUT  /v1/cloud-backup (raw) -> {size, at}                GET /v1/cloud-backup (raw, Range)
 *   POST /v1/files (raw) -> {id}                             GET /v1/files/{id} (raw, Range)
 *   GET  /v1/turn -> {urls, username, credential}
 *   POST /v1/calllinks {ttl (s)} -> {id, expires (s)}         DELETE /v1/calllinks/{id}
 *   POST /v1/calllinks/{id}/use -> {username}                GET /v1/link -> {code}, POST /v1/link -> {code} (a new one)
 *   GET  /v1/link/{code} -> {username}                        PUT /v1/privacy {lastSeen?, whoCanMessage?}
 *   PUT  /v1/blocks/{u}, DELETE /v1/blocks/{u}               POST /v1/introduce {users}
 *   GET  /v1/presence/{u} -> {hidden, online, lastSeen}       POST /v1/presence {users} -> {online: [..]}
 *   GET  /v1/sealed/key -> {key} (404: sealed sender off), GET /v1/sealed/cert -> {cert, sig},
 *   PUT  /v1/sealed/access {ak}, PUT /v1/sealed/{to} (raw sealed bytes, header Access-Key: b64, no auth)
 *   POST /v1/notes -> {id}, DELETE /v1/notes/{id}, POST /v1/notes/{id}/like {like} -> {likes, liked},
 *   POST /v1/notes/{id}/report {reason}, POST /v1/notes/{id}/reply -> {username}
 *   GET  /v1/app/version -> {manifest, sig} (404: no update), GET /v1/app/apk?code=, GET /v1/models/{m} (Range)
 *
 * - Socket: one WebSocket at <base>/v1/ws (WebSocketClient), JSON text frames.
 *   App -> server: {op:"send", cid, to, body}, {op:"ack", id}, {op:"state", active}, {op:"admin_ack", id}.
 *   Server -> app: {op:"msg", id, from, body, sealed, ts} (kept and sent again on each connect until
 *   acked), {op:"sent", cid} (the send was taken: stored for the recipient, or dropped when the name is
 *   unknown, blocks the sender or takes messages by link only; its outbox row goes), {op:"admin", id, body, sig}.
 */
package app.api

import app.backup.AppAccessor
import app.chat.ui.StartupTask
import app.backup.encodeBase64
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object ApiService {
    @JvmField val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(DateSkewInterceptor()).build()
    @JvmField val httpClient: OkHttpClient = client

    /** For the large transfers: the cloud backup and attachments. */
    @JvmField val cryptoLazy: Lazy<OkHttpClient> = lazy { StartupTask(23)() as OkHttpClient }

    /** For the quick calls a call set-up waits on. */
    @JvmField val deviceLazy: Lazy<OkHttpClient> = lazy { StartupTask(24)() as OkHttpClient }

    @JvmField val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /** "username:token", set after registration, login or rename. */
    @Volatile var authToken: String? = null

    /** Runs when the server answers 410: the account was signed in on another phone. */
    @Volatile var callback: (() -> Any?)? = null

    /** The server's address: the "server_url" setting, else the address the app was built for. */
    fun baseUrl(): String = AppAccessor.database.getStringKv("server_url") ?: "https://203.0.113.10:7443"

    @JvmStatic fun newRequest(path: String) = Request.Builder().url(baseUrl() + path)

    @JvmStatic fun newAuthRequest(path: String): Request.Builder =
        newRequest(path).apply { authToken?.let { header("Authorization", "Bearer $it") } }

    fun request(path: String) = newAuthRequest(path)

    /** Call.execute for the Java bodies of this package, which cannot declare its IOException. */
    @JvmStatic fun executeCall(call: Call): Response = call.execute()

    /** The reply's JSON (an object or an array; {} for an empty body), or ApiException with the server's message. */
    @JvmStatic fun ApiService.parseJson(response: Response): Any = response.use {
        val text = it.body?.string().orEmpty()
        if (!it.isSuccessful) {
            if (it.code == 410) callback?.invoke()
            val error = runCatching { JSONObject(text).optString("error") }.getOrNull()
            throw ApiException(it.code, error?.ifEmpty { null } ?: "Server error ${it.code}")
        }
        when {
            text.isBlank() -> JSONObject()
            text.trimStart().startsWith("[") -> JSONArray(text)
            else -> JSONObject(text)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun body(block: Function2<*, *, *>) = block as suspend CoroutineScope.() -> Any

    suspend fun execute(request: Request): JSONObject =
        withContext(Dispatchers.IO, body(RemoteFetchContinuation(request, null))) as JSONObject

    suspend fun fetchJson(request: Request) = execute(request)

    private suspend fun call(method: String, path: String, json: JSONObject? = null): JSONObject =
        execute(newAuthRequest(path).method(method, json?.toString()?.toRequestBody(jsonMediaType)).build())

    private fun segment(value: String) = URLEncoder.encode(value, "UTF-8")

    suspend fun fetchUser(username: String) = call("GET", "/v1/users/${segment(username)}")

    suspend fun userExists(username: String): Boolean = try {
        fetchUser(username)
        true
    } catch (e: ApiException) {
        if (e.code != 404) throw e
        false
    }

    suspend fun checkName(name: String) = call("GET", "/v1/username/check?name=${segment(name)}")

    suspend fun putLoginSecret(json: JSONObject): Any = call("PUT", "/v1/login-secret", json)

    suspend fun fetchSalt(username: String) = call("GET", "/v1/login/salt/${segment(username)}")

    suspend fun registerDevice(pub: ByteArray, hwBacked: Boolean) =
        call("POST", "/v1/device", JSONObject().put("pub", pub.encodeBase64()).put("hw", hwBacked))

    suspend fun answerLogin(loginId: String, approve: Boolean) =
        call("POST", "/v1/login/requests/${segment(loginId)}", JSONObject().put("approve", approve))

    suspend fun putPrivacy(json: JSONObject) = call("PUT", "/v1/privacy", json)

    suspend fun setBlock(username: String, blocked: Boolean) =
        if (blocked) call("PUT", "/v1/blocks/${segment(username)}", JSONObject())
        else call("DELETE", "/v1/blocks/${segment(username)}")

    suspend fun introduce(users: List<String>) = call("POST", "/v1/introduce", JSONObject().put("users", JSONArray(users)))

    suspend fun fetchKeyCount(): Int = call("GET", "/v1/keys/count").getInt("count")

    suspend fun fetchSealedKey() = call("GET", "/v1/sealed/key")

    /** Sends a sealed message without credentials; the answer is the HTTP status. */
    suspend fun sendSealed(to: String, accessKey: ByteArray, sealed: ByteArray): Int = withContext(Dispatchers.IO) {
        val request = newRequest("/v1/sealed/${segment(to)}").header("Access-Key", accessKey.encodeBase64())
            .method("PUT", sealed.toRequestBody("application/octet-stream".toMediaType())).build()
        httpClient.newCall(request).execute().use { it.code }
    }

    suspend fun uploadFile(file: File): String = withContext(Dispatchers.IO) {
        val request = newAuthRequest("/v1/files").method("POST", UploadBody(file) { _, _ -> }).build()
        (parseJson(cryptoLazy.value.newCall(request).execute()) as JSONObject).getString("id")
    }

    /** Downloads [url] (any host) to [dest] with [client], or the shared client. */
    fun fetchFile(client: OkHttpClient?, dest: File, url: String) =
        download(Request.Builder().url(url).build(), dest, client ?: httpClient, null)

    internal fun download(request: Request, dest: File, client: OkHttpClient, progress: ((Long, Long) -> Unit)?) {
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) parseJson(response)
        response.use {
            val body = it.body!!
            val total = body.contentLength()
            var done = 0L
            body.byteStream().use { input ->
                dest.outputStream().use { out ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        progress?.invoke(done, total)
                    }
                }
            }
        }
    }

    suspend fun CloudBackupUpload(file: File, progress: (Long, Long) -> Any?): JSONObject =
        withContext(Dispatchers.IO, body(app.api.CloudBackupUpload(file, progress, null))) as JSONObject

    suspend fun fetchPresence(users: List<String>): Set<String> {
        val online = call("POST", "/v1/presence", JSONObject().put("users", JSONArray(users))).getJSONArray("online")
        return (0 until online.length()).map { online.getString(it) }.toSet()
    }

    suspend fun resolveLink(code: String): String = call("GET", "/v1/link/${segment(code)}").getString("username")

    suspend fun useLink(code: String) = resolveLink(code)

    suspend fun fetchLinkToken(): String = call("GET", "/v1/link").getString("code")

    suspend fun resetLinkToken(): String = call("POST", "/v1/link", JSONObject()).getString("code")

    suspend fun useCallLink(linkId: String): String =
        call("POST", "/v1/calllinks/${segment(linkId)}/use", JSONObject()).getString("username")

    suspend fun likeNote(noteId: String, liked: Boolean) =
        call("POST", "/v1/notes/${segment(noteId)}/like", JSONObject().put("like", liked))

    suspend fun reportNote(noteId: String, reason: String) =
        call("POST", "/v1/notes/${segment(noteId)}/report", JSONObject().put("reason", reason))

    suspend fun replyToNote(noteId: String): String =
        call("POST", "/v1/notes/${segment(noteId)}/reply", JSONObject()).getString("username")

    suspend fun turnRequest(): JSONObject? = withContext(Dispatchers.IO, body(TurnCredentialsFetch(this, null))) as? JSONObject

    suspend fun fetchTurnServers() = turnRequest()
}
