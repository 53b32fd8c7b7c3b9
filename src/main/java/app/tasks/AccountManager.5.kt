package app.tasks

import android.content.Context
import app.api.ApiService
import app.api.WebSocketClient
import app.auth.ProofOfWorkParams
import app.backup.AttachmentJson
import app.backup.Base64Codec
import app.backup.EmojiUtils
import app.backup.JsonBodies
import app.backup.StickerChatHelper
import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.crypto.SignalSessionManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.security.SecureRandom

class AccountManager private constructor(val context: Context) {

    @Volatile
    var running = false

    val database = ChatDatabase(context)
    val client = SignalSessionManager(context)
    val api = WebSocketClient(context)

    val mutex = Mutex()
    val contactsFlow = MutableStateFlow<List<Contact>>(emptyList())
    val activeFlow = MutableStateFlow<String?>(null)

    val pendingSends = HashMap<String, CancellableContinuation<SendResult>>()
    val fileNames = HashMap<String, String>()
    val events = MutableSharedFlow<Evt>()
    val statusFlow = MutableStateFlow("disconnected")
    val errorFlow = MutableStateFlow<String?>(null)

    fun pinMessage(c: String, msgId: String, on: Boolean) {
        val wdb = database.getWritableDatabase()
        wdb.execSQL("UPDATE messages SET pinned=? WHERE id=?", arrayOf(if (on) 1 else 0, msgId))
        database.bumpVersion()
        StickerChatHelper.sendSystemMessage(this@AccountManager, c, if (on) "You pinned a message" else "You unpinned a message")
        val e = JSONObject().put("t", "pin").put("id", msgId).put("on", on)
        // Group chat ids carry a "g:" prefix, and the bare group id goes into "g".
        if (c.startsWith("g:")) e.put("g", c.removePrefix("g:"))
        val to = getChatRecipients(c)
        launchDelivery(to, e, 0L)
    }

    suspend fun buildProfileJson(): JSONObject {
        val db = database
        val p = JSONObject().put("t", "profile").put("name", getName())
        p.put("about", db.getStringKv("my_about") ?: "")
        if (isPremium()) {
            val st = JSONObject().put("color", getColor()).put("sparkle", isSparkle()).put("title", getTitle()).put("shine", isShine())
            p.put("style", st)
            val em = getEsValue()
            // If the emoji result fails to build, the profile is still sent without "es".
            if (em != null) runCatching { p.put("es", EmojiUtils.buildEmojiResult(this@AccountManager, em, "es_me")) }
        }
        if (db.getStringKv("priv_fwdname") == "1") p.put("hideFwd", true)
        val photoRule = db.getStringKv("priv_photo") ?: "everyone"
        // With "nobody" the profile carries only the noAvatar flag, and nothing is uploaded or
        // read from the cache.
        if (photoRule == "nobody") {
            p.put("noAvatar", true)
            return p
        }
        // Without an avatar file the profile has neither an avatar nor noAvatar.
        val avaPath = getAvatarPath() ?: return p
        // The avatar is sent as an uploaded attachment reference, which is cached for 25 days.
        val cachedAvatarRef = db.getStringKv("my_avatar_ref") ?: ""
        val lastUploadTs = db.getStringKv("my_avatar_ts")?.toLongOrNull() ?: 0L
        val nowMs = System.currentTimeMillis()
        // The 25L keeps the arithmetic in Long: 25 days is 2,160,000,000 ms, which is above Int's
        // maximum of 2,147,483,647. A missing or unparsable timestamp reads as 0, so the cached
        // ref counts as expired.
        val ref = if (cachedAvatarRef.isNotEmpty() && (nowMs - lastUploadTs) < 25L * 24 * 60 * 60 * 1000) {
            // Reuse the cached attachment reference to avoid re-uploading every profile
            AttachmentJson.fromJson(JSONObject(cachedAvatarRef))
        } else {
            // Upload and cache the ref
            val r = encryptUpload(java.io.File(avaPath), "avatar.jpg", "image/jpeg")
            db.putStringKv("my_avatar_ref", AttachmentJson.toJson(r).toString())
            // The timestamp is taken after the upload finishes, not from nowMs, so the 25-day
            // window starts when the upload completed.
            db.putStringKv("my_avatar_ts", System.currentTimeMillis().toString())
            r
        }
        p.put("avatar", AttachmentJson.toJson(ref))
        return p
    }

    fun reactToMessage(m: Message, emoji: String) {
        if (m.kind == "poll") return
        // The reaction is turned on only if our username is not already listed for this emoji;
        // otherwise it is removed.
        val on = !(m.reactions[emoji]?.contains(getUsername()) ?: false)
        val me = getUsername()
        database.toggleReaction(m.id, me, emoji, on)
        val ev = JSONObject().put("t", "react").put("id", m.id).put("e", emoji).put("on", on)
        if (m.chatId.startsWith("g:")) ev.put("g", m.chatId.removePrefix("g:"))
        val to = getChatRecipients(m.chatId)
        launchDelivery(to, ev, 0L)
    }

    suspend fun syncPremiumStatus() {
        // Refresh our own premium flag, then the flags of the contacts marked as premium.
        runCatching {
            val meResp = ApiService.execute(ApiService.newAuthRequest("/v1/me").q().l())
            val premium = (meResp as JSONObject).optBoolean("premium")
            val db = database
            val mine = isPremium()
            // Premium changes the style fields in buildProfileJson, so the profile-sent markers
            // are cleared.
            if (mine != premium) { db.putStringKv("my_premium", if (premium) "1" else "0"); db.bumpVersion(); db.clearProfileSent(); syncAllUsers() }
        }
        // Only contacts already flagged premium are refreshed here. syncAccountSettings refreshes
        // every contact.
        val contacts = database.getAllContacts().filter { it.premium }
        for (c in contacts) {
            // Each fetch is caught on its own, so one failing contact does not stop the rest.
            runCatching {
                val r = ApiService.fetchUser(c.username) as JSONObject
                val wasPremium = r.optBoolean("premium")
                database.setPremium(c.username, wasPremium)
            }
        }
    }

    fun getChatRecipients(chatId: String): List<String> {
        val chat = database.getChat(chatId) ?: return emptyList()
        // A self chat has no one to deliver to. Group chats send to every member except us.
        if (chat.isSelf) return emptyList()
        if (chat.isGroup) return chat.members.filter { it != getUsername() }
        return listOf(chat.user_id)
    }

    suspend fun syncAccountSettings() {
        runCatching {
            val meResp = ApiService.execute(ApiService.newAuthRequest("/v1/me").q().l())
            (meResp as JSONObject).let {
                it.optString("whoCanMessage").let { v -> if (v.isNotEmpty()) database.putStringKv("priv_whomsg", v) }
                val premium = it.optBoolean("premium")
                val wasPremium = isPremium()
                if (wasPremium != premium) {
                    database.putStringKv("my_premium", if (premium) "1" else "0")
                    database.bumpVersion(); database.clearProfileSent(); syncAllUsers()
                }
            }
        }

        val buddies = database.getAllContacts()
        for (b in buddies) {
            runCatching {
                (ApiService.fetchUser(b.username) as JSONObject).let { r ->
                    database.setPremium(b.username, r.optBoolean("premium"))
                }
            }
        }
    }

    /**
     * Registers a new account, solving the server's proof-of-work challenge,
     * and stores the resulting credentials.
     */
    suspend fun registerAccount(u: String, n: String) {
        // random login token
        val tb = ByteArray(32)
        SecureRandom().nextBytes(tb)
        // Only '/' and '+' are swapped for URL-safe characters, and '=' padding is kept. 32 bytes
        // encode to 44 characters, ending in one '='.
        val tok = (Base64Codec.encodeBase64(tb)
            .replace('/', '_')
            .replace('+', '-'))
        // Identity generation holds the same mutex as other guarded session-manager work, so the
        // two never interleave.
        val reg = mutex.withLock { client.generateIdentity() }

        val pc = ApiService.execute(
            ApiService.newAuthRequest("/v1/register/challenge").q().l()
        ) as JSONObject
        // solve the proof-of-work challenge off the caller's thread
        val wrk = withContext(Dispatchers.Default) { ProofOfWorkParams(pc.getString("nonce"), pc.getInt("bits")).solve() }

        // create account
        val me = ApiService.execute(
            ApiService.newAuthRequest("/v1/register").A("POST", JsonBodies.create(reg
                .put("username", u.trim().lowercase())
                .put("token", tok)
                .put("powNonce", pc.getString("nonce"))
                .put("powWork", wrk)
                .toString(),
                ApiService.jsonMediaType)).l()
        ) as JSONObject

        // save acct
        val un = me.getString("username")
        // The username stored is the one the server returned, not the trimmed and lowercased
        // input.
        database.putStringKv("username", un)
        database.putStringKv("token", tok)
        database.putStringKv("my_name", n.trim())
        database.putStringKv("my_about", "")

        startSession()
        // Flag that the login setup still has to be completed.
        database.putStringKv("must_setup_login", "1")
        // A failed device registration is swallowed, and the account stays registered.
        runCatching { CloudCrypto.registerDevice() }
    }
}
