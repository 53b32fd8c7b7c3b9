package app.tasks

import app.chat.ui.ChatCallbacks
import app.chat.ui.UiCallbacks
import app.api.ApiService
import app.api.WebSocketClient
import app.backup.AttachmentJson
import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.chat.model.ReplyRef
import app.crypto.SignalSessionManager
import android.content.Context
import android.net.Uri
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

class AccountManager(val ctx: Context, val db: ChatDatabase, val proto: SignalSessionManager) {

    var activeId: String? = null
    var count = 0

    @Volatile
    var running = false

    /**
     * SupervisorJob keeps one failed send task from cancelling the other coroutines in this scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutex = Mutex()
    val api = WebSocketClient(scope, ActiveStateSender(this)) { handleFrame(it) }

    val currentFrame = MutableStateFlow<Any?>(null)
    val connected = MutableStateFlow(false)
    val lastUpdate = MutableStateFlow(0L)

    init {
        if (hasUsername()) {
            // Drop the stored session and identity for the own address; clear the profile-sent state once.
            val uid = getUsername()
            // Sessions are keyed by the username with a ".1" suffix, while identities use the bare
            // username, so both deletes are needed to drop the own address.
            db.getWritableDatabase().delete("sessions", "addr=?", arrayOf("$uid.1"))
            db.getWritableDatabase().delete("identities", "addr=?", arrayOf(uid))
            // The marker is written only after clearProfileSent, so the clear repeats on each
            // start until the marker is stored, then never again for this database.
            if (db.getStringKv("fix_profile_v2") == null) {
                db.clearProfileSent()
                db.putStringKv("fix_profile_v2", "1")
            }
        }
        // These are global assignments, so the most recently constructed AccountManager receives
        // all callbacks.
        ApiService.callback = UiCallbacks(this, 15)
        proto.protocolStore.listener = ChatCallbacks(this, 3)
    }

    val activeFlow = MutableStateFlow(false)
    val state = MutableStateFlow<Set<String>>(emptySet())
    val needingConfirm = HashMap<String, Any>()
    val deviceIdCache = HashMap<String, Map<String, Int>>()
    val cache = HashMap<String, Any>()
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 32)
    val statusFlow = MutableStateFlow(false)
    val errorFlow = MutableStateFlow(false)

    companion object {
        fun derivePinKey(pin: String, salt: ByteArray): ByteArray {
            val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            // Changing the 60,000 iterations, the 256-bit length (32 bytes) or the salt yields a
            // different key, so previously derived PIN keys stop matching.
            return f.generateSecret(PBEKeySpec(pin.toCharArray(), salt, 60_000, 256)).encoded
        }

        /** Returns the upper-cased letters and digits of [input] if there are exactly 8 of them, else null. */
        fun normalizeCode(input: String): String? {
            val up = input.trim()
                .let { v -> val i = Z6.h_2.D(6, v, "/"); if (i != -1) v.substring(i + 1) else v }
                .uppercase(Locale.ROOT).filter { it.isLetterOrDigit() }
            // Longer input is not truncated: nine letters or digits give null.
            return if (up.length == 8) up else null
        }

        fun newUuid() = UUID.randomUUID().toString()

        /** Serialises a reply reference to JSON, with a shortened preview. */
        fun toJson(rec: ReplyRef) = JSONObject()
            .put("id", rec.replyId)
            .put("s", rec.replySender)
            .put("p", Z6.h_2.U(120, rec.replyPreview))

        /** Builds a reply reference from a quoted message. */
        fun toRecord(m: Message): ReplyRef {
            val preview = AttachmentJson.previewText(m)
            return ReplyRef(
                replyId = m.id,
                replySender = m.sender,
                replyPreview = preview
            )
        }
    }

    fun sendText(addr: String, text: String,
                 quote: Message? = null,
                 viewOnce: Boolean = false, invisible: Boolean = false, ttl: Int = 0) {
        // Returns at once; failures surface inside the task, never to the caller.
        scope.launch(block = SendTextTask(this, quote, invisible, text, addr, ttl, viewOnce))
    }

    fun sendMedia(addr: String, uri: Uri, viewOnce: Boolean, caption: String = "", muted: Boolean = false, ttlSec: Int = 0) {
        scope.launch(block = SendMediaTask(this, uri, viewOnce, addr, muted, ttlSec, caption))
    }
}
