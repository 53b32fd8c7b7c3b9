/*
 * Stand-in of the app's own server (REST under /v1 and the WebSocket at /v1/ws), which cannot be had
 * here. It follows the wire written at the top of app.api.ApiService, keeps its state in memory,
 * listens on a free loopback port and serves any number of accounts. Tests start it and set the
 * app's "server_url" setting to [url]; `main` starts one for a local run.
 * Sealed sender is off (404 on /v1/sealed/key), there is no update (404 on /v1/app/version) unless a
 * test offers one, which this server can sign only with its own key, not the maker's; no
 * admin command is ever sent, TURN has no servers, and every account is unpaid unless a test calls
 * [setPremium]. The offline maps (/v1/map/{name}) are PMTiles archives that [PmTilesMap] makes.
 */
package stubs.server

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoWSD
import fi.iki.elonen.NanoWSD.WebSocket
import fi.iki.elonen.NanoWSD.WebSocketFrame
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class StandInServer(private val powBits: Int = 8) : NanoWSD("127.0.0.1", 0) {
    private class Fail(val code: Int, message: String) : Exception(message)

    private class Account(var name: String, var token: String) {
        var bundle = JSONObject()
        val preKeys = ArrayDeque<JSONObject>()
        var premium = false
        var whoCanMessage = "everyone"
        var showLastSeen = true
        val blocked = HashSet<String>()
        val allowed = HashSet<String>()
        var link: String? = null
        val secret = JSONObject()
        var mustChange = false
        var recoveryUsableAt = 0L
        var backup: ByteArray? = null
        var backupAt = 0L
        var device: String? = null
        val queue = LinkedHashMap<Long, JSONObject>()
        /** The open sockets, the newest last: the one that gets pushes. */
        val sockets = ArrayList<Socket>()
        val socket: Socket? get() = sockets.lastOrNull()
        var active = false
        var lastSeen = 0L
    }

    private class Login(val id: String, val account: Account, val method: String, val recovery: Boolean, val token: String, val device: String) {
        val created = now()
        var answer: Boolean? = null
    }

    private class Note(val id: String, val owner: Account, val json: JSONObject) {
        val likes = HashSet<String>()
        val reports = HashMap<String, String>()
    }

    private val accounts = HashMap<String, Account>()
    private val moved = HashSet<String>()
    private val challenges = HashSet<String>()
    private val logins = HashMap<String, Login>()
    private val files = HashMap<String, ByteArray>()
    /** The speech model archives served so far, each built once so that a download can resume over the same bytes. */
    val models = HashMap<String, ByteArray>()
    private val callLinks = HashMap<String, Pair<Account, Long>>()
    private val notes = HashMap<String, Note>()
    private val maps = HashMap<String, ByteArray>()
    private var envelopeId = 0L
    private val random = SecureRandom()

    val url get() = "http://127.0.0.1:$listeningPort"

    fun startOnLoopback(): StandInServer = apply { start(0, false) }

    /** The update offered by [publishUpdate], its APK, and the server's own signing key. */
    private var update: JSONObject? = null
    private var apk = ByteArray(0)
    private val updateKey by lazy { KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair() }

    /** Only for tests: offers an update with these manifest fields, signed with this server's own key, and its APK. */
    @Synchronized fun publishUpdate(manifest: JSONObject, apk: ByteArray = ByteArray(0)) {
        update = manifest
        this.apk = apk
    }

    /** Only for tests: marks an account as paid. */
    @Synchronized fun setPremium(username: String, premium: Boolean) {
        accounts.getValue(username).premium = premium
    }

    override fun useGzipWhenAccepted(r: Response) = false

    override fun serve(session: IHTTPSession): Response {
        if (isWebsocketRequested(session)) synchronized(this) {
            try { auth(session) } catch (e: Fail) { return reply(e.code, JSONObject().put("error", e.message)) }
        }
        return super.serve(session)
    }

    override fun openWebSocket(handshake: IHTTPSession): WebSocket = synchronized(this) { Socket(handshake, auth(handshake)) }

    override fun serveHttp(session: IHTTPSession): Response {
        val data = session.headers["content-length"]?.toIntOrNull()?.let { session.inputStream.readNBytes(it) } ?: ByteArray(0)
        return synchronized(this) {
            try {
                route(session, data)
            } catch (e: Fail) {
                reply(e.code, JSONObject().put("error", e.message))
            } catch (e: Exception) {
                reply(400, JSONObject().put("error", "Bad request: ${e.message}"))
            }
        }
    }

    private fun route(s: IHTTPSession, data: ByteArray): Response {
        val call = s.method.name + " " + s.uri.removePrefix("/v1")
        fun at(pattern: String): List<String>? =
            Regex(pattern.replace("*", "([^/]+)")).matchEntire(call)?.groupValues?.drop(1)
        val body by lazy { JSONObject(String(data).ifBlank { "{}" }) }
        val me by lazy { auth(s) }
        at("GET /register/challenge")?.let {
            val nonce = newId()
            challenges += nonce
            return ok(JSONObject().put("nonce", nonce).put("bits", powBits))
        }
        at("POST /register")?.let {
            val nonce = body.getString("powNonce")
            val hash = MessageDigest.getInstance("SHA-256").digest("$nonce:${body.get("powWork")}".toByteArray())
            val zeros = hash.indexOfFirst { it.toInt() != 0 }.let { i -> i * 8 + Integer.numberOfLeadingZeros(hash[i].toInt() and 0xFF) - 24 }
            if (!challenges.remove(nonce) || zeros < powBits) throw Fail(400, "The proof of work didn't check out")
            val name = freeName(body.getString("username"))
            val account = Account(name, body.getString("token"))
            putKeys(account, body)
            accounts[name] = account
            return ok(JSONObject().put("username", name))
        }
        at("GET /username/check")?.let {
            val name = s.parameters["name"]?.firstOrNull().orEmpty()
            val problem = nameProblem(name)
            return ok(JSONObject().put("available", problem == null).put("reason", problem ?: "available"))
        }
        at("GET /login/salt/*")?.let { (name) ->
            val account = accounts[name] ?: throw Fail(404, "User doesn't exist on this server.")
            if (!account.secret.has("pwSalt")) throw Fail(404, "This account has no login set up")
            return ok(JSONObject().put("pwSalt", account.secret.optString("pwSalt"))
                .put("rkSalt", account.secret.optString("rkSalt")).put("spSalt", account.secret.optString("spSalt")))
        }
        at("POST /login")?.let {
            val account = accounts[body.getString("username")] ?: throw Fail(404, "User doesn't exist on this server.")
            val method = body.getString("method")
            if (method !in listOf("pw", "rk", "sp") || account.secret.optString("${method}Auth") != body.getString("auth") ||
                body.has("rkAuth") && account.secret.optString("rkAuth") != body.getString("rkAuth")
            ) throw Fail(403, "Wrong username or secret")
            val recovery = method != "pw" || body.has("rkAuth")
            val login = Login(newId(), account, method, recovery, body.getString("token"), body.optString("devicePub"))
            logins[login.id] = login
            // A sign-in that proves the recovery secret goes through after a week unless the old phone answers first.
            if (recovery && account.recoveryUsableAt == 0L) account.recoveryUsableAt = now() + 7 * 86400
            return loginOutcome(login)
        }
        at("POST /login/poll")?.let {
            val login = logins[body.getString("id")] ?: throw Fail(404, "This sign-in request is gone")
            if (login.token != body.getString("token")) throw Fail(403, "Not your sign-in request")
            return loginOutcome(login)
        }
        at("PUT /sealed/*")?.let { throw Fail(404, "Sealed sender is off on this server") }
        at("GET /app/version")?.let {
            val manifest = (update ?: throw Fail(404, "No update")).toString().toByteArray()
            val sig = Signature.getInstance("SHA256withECDSA").run { initSign(updateKey.private); update(manifest); sign() }
            val b64 = Base64.getEncoder()
            return ok(JSONObject().put("manifest", b64.encodeToString(manifest)).put("sig", b64.encodeToString(sig)))
        }
        at("GET /app/apk")?.let {
            if (update?.optInt("versionCode")?.toString() != s.parameters["code"]?.firstOrNull()) throw Fail(404, "No such update")
            return blob(s, apk)
        }

        // Everything below needs the account's credentials.
        at("GET /me")?.let { return ok(account(me).put("whoCanMessage", me.whoCanMessage).put("lastSeen", me.showLastSeen)) }
        at("GET /account")?.let { return ok(account(me).put("whoCanMessage", me.whoCanMessage).put("lastSeen", me.showLastSeen)) }
        at("GET /users/*")?.let { (name) -> return ok(account(accounts[name] ?: throw Fail(404, "User doesn't exist on this server."))) }
        at("POST /username")?.let {
            val name = freeName(body.getString("username"))
            val old = me.name
            accounts.remove(old)
            me.name = name
            accounts[name] = me
            for (other in accounts.values) for (set in listOf(other.blocked, other.allowed)) if (set.remove(old)) set += name
            return ok()
        }
        at("PUT /keys")?.let { putKeys(me, body); return ok() }
        at("GET /keys/count")?.let { return ok(JSONObject().put("count", me.preKeys.size)) }
        at("GET /keys/*")?.let { (name) ->
            val account = accounts[name] ?: throw Fail(404, "User doesn't exist on this server.")
            val bundle = JSONObject(account.bundle.toString()).put("username", account.name)
            account.preKeys.removeFirstOrNull()?.let { bundle.put("preKey", it) }
            return ok(bundle)
        }
        at("PUT /account/identity")?.let {
            me.preKeys.clear()
            putKeys(me, body)
            return ok()
        }
        at("GET /login-secret")?.let {
            return ok(JSONObject().put("password", me.secret.has("pwAuth")).put("support", false).put("backupAt", me.backupAt)
                .put("backupSize", me.backup?.size ?: 0).put("recoveryUsableAt", me.recoveryUsableAt))
        }
        at("PUT /login-secret")?.let {
            if (me.secret.has("pwAuth") && !me.mustChange && body.optString("currentAuth") != me.secret.getString("pwAuth"))
                throw Fail(403, "The current password is wrong")
            for (prefix in listOf("pw", "rk", "sp")) if (body.has("${prefix}Auth"))
                for (part in listOf("Salt", "Auth", "Wrap")) me.secret.put(prefix + part, body.getString(prefix + part))
            if (body.has("pwAuth")) me.mustChange = false
            return ok()
        }
        at("GET /login/requests")?.let {
            return ok(JSONArray(logins.values.filter { it.account === me && it.answer == null }
                .map { JSONObject().put("id", it.id).put("method", it.method).put("created", it.created) }))
        }
        at("POST /login/requests/*")?.let { (id) ->
            val login = logins[id]?.takeIf { it.account === me } ?: throw Fail(404, "This sign-in request is gone")
            login.answer = body.getBoolean("approve")
            if (login.answer == false && login.recovery) me.recoveryUsableAt = 0
            return ok()
        }
        at("POST /recovery/cancel")?.let {
            if (body.optString("currentAuth") != me.secret.optString("pwAuth")) throw Fail(403, "The current password is wrong")
            me.recoveryUsableAt = 0
            logins.values.filter { it.account === me && it.recovery && it.answer == null }.forEach { it.answer = false }
            return ok()
        }
        at("POST /device")?.let {
            if (me.device != null) throw Fail(409, "This phone is already registered")
            me.device = body.getString("pub")
            return reply(201, JSONObject())
        }
        at("PUT /cloud-backup")?.let {
            me.backup = data
            me.backupAt = now()
            return ok(JSONObject().put("size", data.size).put("at", me.backupAt))
        }
        at("GET /cloud-backup")?.let { return blob(s, me.backup ?: throw Fail(404, "No backup")) }
        at("POST /files")?.let {
            val id = newId()
            files[id] = data
            return ok(JSONObject().put("id", id))
        }
        at("GET /files/*")?.let { (id) -> return blob(s, files[id] ?: throw Fail(404, "This file is no longer available")) }
        at("GET /map/*")?.let { (name) -> return blob(s, maps.getOrPut(name) { PmTilesMap.make(name) ?: throw Fail(404, "No map of $name") }) }
        at("GET /models/*")?.let { (name) -> return blob(s, models.getOrPut(name) { modelArchive(name) }) }
        at("GET /turn")?.let { return ok(JSONObject().put("urls", JSONArray()).put("username", "").put("credential", "")) }
        at("POST /calllinks")?.let {
            val id = code(10, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789")
            val expires = now() + body.getLong("ttl")
            callLinks[id] = me to expires
            return ok(JSONObject().put("id", id).put("expires", expires))
        }
        at("DELETE /calllinks/*")?.let { (id) ->
            if (callLinks[id]?.first === me) callLinks.remove(id)
            return ok()
        }
        at("POST /calllinks/*/use")?.let { (id) ->
            val owner = callLinks[id.uppercase()]?.takeIf { it.second > now() }?.first ?: throw Fail(404, "This call link has expired")
            owner.allowed += me.name
            return ok(JSONObject().put("username", owner.name))
        }
        at("GET /link")?.let { return ok(JSONObject().put("code", me.link ?: newLink(me))) }
        at("POST /link")?.let { return ok(JSONObject().put("code", newLink(me))) }
        at("GET /link/*")?.let { (code) ->
            val owner = accounts.values.find { it.link == code } ?: throw Fail(404, "This link doesn't work any more")
            owner.allowed += me.name
            return ok(JSONObject().put("username", owner.name))
        }
        at("PUT /privacy")?.let {
            if (body.has("lastSeen")) me.showLastSeen = body.getBoolean("lastSeen")
            body.optString("whoCanMessage").takeIf { it == "everyone" || it == "link" }?.let { me.whoCanMessage = it }
            return ok()
        }
        at("PUT /blocks/*")?.let { (name) -> me.blocked += name; return ok() }
        at("DELETE /blocks/*")?.let { (name) -> me.blocked -= name; return ok() }
        at("POST /introduce")?.let {
            val users = body.getJSONArray("users")
            for (i in 0 until users.length()) me.allowed += users.getString(i)
            return ok()
        }
        at("GET /presence/*")?.let { (name) ->
            val account = accounts[name] ?: throw Fail(404, "User doesn't exist on this server.")
            if (!visible(account, me)) return ok(JSONObject().put("hidden", true))
            return ok(JSONObject().put("hidden", false).put("online", online(account)).put("lastSeen", account.lastSeen))
        }
        at("POST /presence")?.let {
            val users = body.getJSONArray("users")
            val online = (0 until users.length()).mapNotNull { accounts[users.getString(it)] }
                .filter { visible(it, me) && online(it) }.map { it.name }
            return ok(JSONObject().put("online", JSONArray(online)))
        }
        at("GET /sealed/key")?.let { throw Fail(404, "Sealed sender is off on this server") }
        at("POST /notes")?.let {
            notes.values.find { it.owner === me && it.json.optString("req") == body.optString("req") }?.let {
                return ok(JSONObject().put("id", it.id))
            }
            val note = Note(newId(), me, body)
            notes[note.id] = note
            return ok(JSONObject().put("id", note.id))
        }
        at("GET /notes")?.let {
            // The public notes, newest first, 20 a page, older than "before" (seconds) when given; none of an author who blocked
            // me, none that I reported.
            val before = s.parameters["before"]?.firstOrNull()?.toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
            val page = notes.values.map { it.json.optLong("created") to it }
                .filter { (created, note) -> created < before && me.name !in note.owner.blocked && me.name !in note.reports && runCatching { note(note.id) }.isSuccess }
                .sortedByDescending { it.first }.take(20).map { (created, note) ->
                    val ttl = note.json.optLong("ttl")
                    JSONObject().put("id", note.id).put("user", note.owner.name).put("name", note.json.optString("name"))
                        .put("body", note.json.optString("body")).put("bg", note.json.optInt("bg")).put("mood", note.json.optString("mood"))
                        .put("replies", note.json.optBoolean("replies")).put("created", created).put("expires", if (ttl > 0) created + ttl else 0)
                        .put("likes", note.likes.size).put("liked", me.name in note.likes).put("mine", note.owner === me)
                        .put("sig", note.json.optString("sig"))
                }
            return ok(JSONObject().put("notes", JSONArray(page)))
        }
        at("DELETE /notes/*")?.let { (id) ->
            if (note(id).owner !== me) throw Fail(403, "Not your note")
            notes.remove(id)
            return ok()
        }
        at("POST /notes/*/like")?.let { (id) ->
            val note = note(id)
            if (body.getBoolean("like")) note.likes += me.name else note.likes -= me.name
            return ok(JSONObject().put("likes", note.likes.size).put("liked", me.name in note.likes))
        }
        at("POST /notes/*/report")?.let { (id) ->
            note(id).reports[me.name] = body.optString("reason")
            return ok()
        }
        at("POST /notes/*/reply")?.let { (id) ->
            val note = note(id)
            if (!note.json.optBoolean("replies")) throw Fail(403, "Replies are off for this note")
            note.owner.allowed += me.name
            return ok(JSONObject().put("username", note.owner.name))
        }
        throw Fail(404, "Not found")
    }

    private fun auth(s: IHTTPSession): Account {
        val credentials = s.headers["authorization"]?.removePrefix("Bearer ") ?: throw Fail(401, "Not signed in")
        val token = credentials.substringAfter(':')
        if (token in moved) throw Fail(410, "This account was signed in on another phone")
        return accounts[credentials.substringBefore(':')]?.takeIf { it.token == token } ?: throw Fail(401, "Not signed in")
    }

    private fun loginOutcome(login: Login): Response {
        val account = login.account
        when {
            login.answer == false -> throw Fail(403, "The sign-in was blocked on your other phone")
            login.answer != true && !(login.recovery && account.recoveryUsableAt in 1..now()) ->
                return ok(JSONObject().put("status", "pending").put("id", login.id))
        }
        moved += account.token
        account.sockets.toList().forEach { runCatching { it.close(WebSocketFrame.CloseCode.GoingAway, "moved", false) } }
        account.token = login.token
        account.device = login.device
        account.recoveryUsableAt = 0
        account.mustChange = login.method != "pw"
        logins.values.removeAll { it.account === account }
        return ok(JSONObject().put("wrap", account.secret.getString("${login.method}Wrap")).put("mustChangePassword", account.mustChange)
            .put("backupSize", account.backup?.size ?: 0))
    }

    private fun nameProblem(name: String) = when {
        !Regex("[a-z0-9_.]{3,24}").matches(name) -> "not a valid username"
        name in accounts -> "taken"
        else -> null
    }

    private fun freeName(name: String) = name.also { nameProblem(it)?.let { problem -> throw Fail(409, "@$name is $problem") } }

    private fun putKeys(account: Account, json: JSONObject) {
        for (key in listOf("regId", "identityKey", "signedPreKey", "kyberPreKey")) if (json.has(key)) account.bundle.put(key, json.get(key))
        val preKeys = json.optJSONArray("preKeys") ?: return
        for (i in 0 until preKeys.length()) account.preKeys += preKeys.getJSONObject(i)
    }

    private fun account(account: Account) = JSONObject().put("username", account.name).put("premium", account.premium)

    private fun visible(account: Account, viewer: Account) = account.showLastSeen && viewer.name !in account.blocked

    private fun online(account: Account) = account.socket != null && account.active

    private fun note(id: String): Note {
        val note = notes[id] ?: throw Fail(404, "This note is gone")
        val ttl = note.json.optLong("ttl")
        if (ttl > 0 && note.json.optLong("created") + ttl < now()) throw Fail(404, "This note is gone")
        return note
    }

    private fun newLink(account: Account) = code(8, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789").also { account.link = it }

    private fun code(length: Int, chars: String) = (1..length).map { chars[random.nextInt(chars.length)] }.joinToString("")

    private fun newId() = code(16, "0123456789abcdef")

    /**
     * A speech model's archive as the app unpacks it: a zip under one top folder named after the model, with an
     * acoustic model, its configuration and a word list (the recogniser that reads them is the org.vosk stand-in).
     */
    private fun modelArchive(name: String): ByteArray {
        if (!Regex("vosk-model-[a-z0-9.-]+").matches(name)) throw Fail(404, "No such model")
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip ->
            fun put(path: String, bytes: ByteArray) { zip.putNextEntry(java.util.zip.ZipEntry("$name/$path")); zip.write(bytes); zip.closeEntry() }
            zip.putNextEntry(java.util.zip.ZipEntry("$name/")); zip.closeEntry()
            put("am/final.mdl", ByteArray(200_000).also(random::nextBytes))
            put("conf/model.conf", "--sample-frequency=16000\n--use-energy=false\n".toByteArray())
            put("graph/words.txt", "<eps> 0\n".toByteArray())
        }
        return out.toByteArray()
    }

    private fun blob(s: IHTTPSession, data: ByteArray): Response {
        val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(s.headers["range"].orEmpty())
            ?: return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/octet-stream", ByteArrayInputStream(data), data.size.toLong())
        val from = range.groupValues[1].toInt()
        if (from >= data.size) return reply(416, JSONObject().put("error", "Range not satisfiable"))
        val to = minOf(range.groupValues[2].toIntOrNull() ?: data.size, data.size - 1)
        return NanoHTTPD.newFixedLengthResponse(status(206), "application/octet-stream", ByteArrayInputStream(data, from, to - from + 1), to - from + 1L)
            .apply { addHeader("Content-Range", "bytes $from-$to/${data.size}") }
    }

    private fun ok(json: Any = JSONObject()) = reply(200, json)

    private fun reply(code: Int, json: Any) = NanoHTTPD.newFixedLengthResponse(status(code), "application/json; charset=utf-8", json.toString())

    private fun status(code: Int) = object : Response.IStatus {
        override fun getDescription() = "$code " + if (code < 400) "OK" else "Error"
        override fun getRequestStatus() = code
    }

    /** One app's socket: relays its sends as envelopes, and delivers what waits for it until acked. */
    private inner class Socket(handshake: IHTTPSession, val account: Account) : WebSocket(handshake) {
        fun push(json: JSONObject) {
            runCatching { send(json.toString()) }
        }

        override fun onOpen() {
            synchronized(this@StandInServer) {
                account.sockets += this
                account.queue.values.forEach(::push)
            }
        }

        override fun onClose(code: WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) {
            synchronized(this@StandInServer) {
                // A socket that the app dropped may open after its new one: when it closes, the one left gets what waits.
                val was = account.socket
                account.sockets -= this
                if (was === this) account.socket?.let { left -> account.queue.values.forEach(left::push) } ?: run { account.lastSeen = now() }
            }
        }

        override fun onMessage(message: WebSocketFrame) {
            val frame = runCatching { JSONObject(message.textPayload) }.getOrNull() ?: return
            synchronized(this@StandInServer) { handle(frame) }
        }

        private fun handle(frame: JSONObject) {
            when (frame.optString("op")) {
                "send" -> {
                    val to = accounts[frame.getString("to")]
                    if (to != null && account.name !in to.blocked && (to.whoCanMessage == "everyone" || account.name in to.allowed)) {
                        account.allowed += to.name
                        val envelope = JSONObject().put("op", "msg").put("id", ++envelopeId).put("from", account.name)
                            .put("body", frame.getString("body")).put("sealed", false).put("ts", System.currentTimeMillis())
                        to.queue[envelopeId] = envelope
                        to.socket?.push(envelope)
                    }
                    push(JSONObject().put("op", "sent").put("cid", frame.getString("cid")))
                }
                "ack" -> account.queue.remove(frame.getLong("id"))
                "state" -> {
                    account.active = frame.optBoolean("active")
                    account.lastSeen = now()
                }
            }
        }

        override fun onPong(pong: WebSocketFrame) {}

        override fun onException(exception: IOException) {}
    }

    companion object {
        private fun now() = System.currentTimeMillis() / 1000

        @JvmStatic fun main(args: Array<String>) {
            val server = StandInServer().startOnLoopback()
            println("Stand-in server at ${server.url} (set the app's server_url setting to it)")
            Thread.currentThread().join()
        }
    }
}
