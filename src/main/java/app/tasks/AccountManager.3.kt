package app.tasks

import A6.NameStyle
import android.content.Context
import android.util.Log
import app.backup.Base64Codec
import app.backup.JsonBodies
import app.backup.StickerChatHelper
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject
import org.signal.libsignal.protocol.DuplicateMessageException
import org.signal.libsignal.protocol.SignalProtocolAddress
import app.crypto.SignalSessionManager
import app.chat.model.ChatDatabase
import app.chat.model.Message
import app.api.ApiService

class AccountManager private constructor(
    val context: Context
) {
    val database: ChatDatabase = ChatDatabase(context)
    val client = SignalSessionManager(database)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val mutex = Mutex()
    val currentFrame = MutableStateFlow<Any?>(null)
    val connected = MutableStateFlow<Boolean>(false)
    val contactsFlow = MutableStateFlow<ByteArray?>(null)
    val activeFlow = MutableStateFlow<List<Message>>(emptyList())
    val pendingVerify = HashMap<String, Long>()
    val events = MutableSharedFlow<Any>()
    val statusFlow = MutableStateFlow<String?>(null)
    val errorFlow = MutableStateFlow<Any?>(null)

    /**
     * Every path below acks the id, including drops and duplicates, so the server stops
     * redelivering it.
     */
    suspend fun processEnvelope(env: JSONObject) {
        val id = env.getLong("id")
        var from = env.optString("from")
        val bodyBytes = Base64Codec.decode(env.getString("body"))
        var senderCertSigningKey: ByteArray? = null
        var message = bodyBytes
        // Sealed envelopes name their sender only inside the encrypted certificate
        if (env.optBoolean("sealed") || from.isNullOrEmpty()) {
            // For sealed envelopes the replay check runs before unsealing, so an already seen id
            // is acked without any certificate work.
            val isReplay = database.readableDatabase
                .rawQuery("SELECT 1 FROM seen WHERE id=?", arrayOf<String>(id.toString()))
                .use { cursor -> cursor.moveToFirst() }
            if (isReplay) {
                sendAck(id)
                return
            }
            try {
                val unsealed = SealedSenderManager.unsealMessage(this, message, env.optLong("ts"))
                from = unsealed.sender
                message = unsealed.content
                senderCertSigningKey = unsealed.identityKey
            } catch (e: Exception) {
                Log.w("EVDEZO", "sealed message dropped: " + e.message)
                // A message that cannot be unsealed is still recorded as seen, so a redelivery
                // takes the cheap replay path above.
                mutex.lock()
                try {
                    database.markSeen(id)
                } finally {
                    mutex.unlock()
                }
                sendAck(id)
                return
            }
        }
        // Seen-marking and decryption share the lock, so two copies of the same id cannot both
        // pass markSeen and advance the session twice.
        mutex.lock()
        try {
            // markSeen returning false means the id was already recorded, so the message is only
            // acked.
            if (!database.markSeen(id)) {
                sendAck(id)
                return
            }
            var lastResetTime = false
            try {
                val decrypted = client.decryptMessage(from, message)
                var plaintext = decrypted.component1()
                lastResetTime = decrypted.component2()
                // Runs after decryption, so the sender's identity is read from the store as it is
                // once this message has been processed; a missing or different key drops the
                // message.
                if (senderCertSigningKey != null) {
                    val storedSenderCertKey = client.protocolStore.getIdentity(SignalProtocolAddress(from, 1))
                    if (!(storedSenderCertKey != null && Arrays.equals(storedSenderCertKey.serialize(), senderCertSigningKey))) {
                        Log.w("EVDEZO", "sealed message from " + from + ": identity doesn't match its certificate")
                        sendAck(id)
                        return
                    }
                }
                message = plaintext
                // The second decrypt result triggers a key maintenance pass off the lock, since
                // maintainKeys takes the same mutex.
                if (lastResetTime) {
                    scope.launch { maintainKeys() }
                }
            } catch (e: DuplicateMessageException) {
                sendAck(id)
                return
            } catch (e: Exception) {
                Log.w("EVDEZO", "decrypt from " + from + " failed", e)
                // The failure notice goes into the sender's chat, which is created first if it
                // doesn't exist.
                database.ensureContactChat(from)
                StickerChatHelper.postNotice(this, "u:" + from, "A message from " + from + " couldn't be decrypted.")
                val fromKey = from
                val now = System.currentTimeMillis()
                val lastAttemptTime = pendingVerify[fromKey]
                // At most one recovery attempt per sender every ten minutes
                if (now - (lastAttemptTime ?: 0L) >= 600000L) {
                    pendingVerify[fromKey] = now
                    scope.launch { startSession(fromKey) }
                }
                sendAck(id)
                return
            }
        } finally {
            mutex.unlock()
        }
        // Event handling runs outside the lock. Blocked senders and unparsable bodies are still
        // acked, so they are dropped rather than retried.
        try {
            val contact = database.getContact(from)
            if (!(contact != null && contact.blocked)) {
                val parsed = JSONObject(String(message, Charsets.UTF_8))
                handleEvent(from, env.optLong("ts"), parsed)
            }
        } catch (e: Exception) {
            Log.w("EVDEZO", "envelope from " + from, e)
        }
        sendAck(id)
    }

    /**
     * Your own account uses isPremium(); other users need a stored contact with premium set, and
     * unknown users are never trusted.
     */
    fun isTrusted(user: String): Boolean {
        val currentUser = getUsername()
        if (user == currentUser) {
            return isPremium()
        } else {
            val contact = database.getContact(user)
            return if (contact != null) contact.premium else false
        }
    }

    suspend fun maintainKeys(): Result<Unit> {
        val result = runCatching {
            val payload = JSONObject()
            // After a restore, all key material is regenerated and uploaded regardless of the
            // checks below.
            val postRestore = database.getStringKv("post_restore") == "1"
            if (postRestore) {
                mutex.lock()
                try {
                    payload.put("signedPreKey", client.createSignedPreKey())
                    payload.put("kyberPreKey", client.createKyberPreKey())
                    payload.put("preKeys", client.generatePreKeys())
                } finally {
                    mutex.unlock()
                }
            }
            val remotePreKeyCount = ApiService.fetchKeyCount()
            // Below 20 remaining server pre-keys a fresh batch is generated, replacing any batch
            // put above.
            val needsPreKeys = remotePreKeyCount.toInt() < 20
            if (needsPreKeys) {
                mutex.lock()
                try {
                    val newPreKeys = client.generatePreKeys()
                    payload.put("preKeys", newPreKeys)
                } finally {
                    mutex.unlock()
                }
            }
            // Rotate the signed pre-key once it is older than 30 days
            val signedPreKeyTime = client.database.getStringKv("spk_ts")
            // A missing timestamp counts as 0, so the first run always rotates.
            if (System.currentTimeMillis() - (signedPreKeyTime?.toLong() ?: 0L) > 2592000000L) {
                mutex.lock()
                try {
                    payload.put("signedPreKey", client.createSignedPreKey())
                    payload.put("kyberPreKey", client.createKyberPreKey())
                } finally {
                    mutex.unlock()
                }
            }
            // post_restore is cleared only after the upload call returns. If it throws, the flag
            // stays set and the next run regenerates everything again.
            if (payload.length() > 0) {
                val request = ApiService.newAuthRequest("/v1/keys")
                val body = payload.toString()
                val mediaType = ApiService.jsonMediaType
                request.A("PUT", JsonBodies.create(body, mediaType))
                ApiService.execute(request.l())
                database.deleteKv("post_restore")
            }
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            Log.w("EVDEZO", "maintainKeys: " + failure.message)
        }
        return result
    }

    fun markOpened(msg: Message) {
        val isPublicSender = msg.isEdited
        if (!isPublicSender) {
            val isPrivateFlag = msg.once
            // Only unedited messages with once == 1 are consumed; setting once to 2 makes a second
            // call a no-op.
            if (isPrivateFlag == 1) {
                val id = msg.id
                val senderId = database.getMessage(id)?.file?.localPath
                val db = database.writableDatabase
                db.execSQL("UPDATE messages SET once=2, file=NULL, body='' WHERE id=?", arrayOf(id))
                database.bumpVersion()
                // The local file path is read before the row is cleared. The file is deleted only
                // after the row no longer references it.
                val filePath = senderId?.let { listOf(it) }
                if (filePath != null) {
                    database.deleteFiles(filePath)
                }
                val ack = JSONObject().put("t", "opened").put("id", id)
                val cid = msg.chatId
                // Group chats carry the group id without its prefix, so the sender can locate the
                // message.
                if (cid.startsWith("g:")) {
                    ack.put("g", cid.removePrefix("g:"))
                }
                val recipients = listOfNotNull(msg.sender)
                launchDelivery(recipients, ack, 0L)
            }
        }
    }

    fun updateChatState(cid: String) {
        val chatId = database.findChatId(cid) ?: return
        // Control chats are left alone
        if (!chatId.startsWith("ctl:") && database.getChatState(chatId) == 0) {
            database.setChatState(1, chatId)
        }
    }

    fun displayNameFor(u: String): String {
        if (u == getUsername()) {
            return "You"
        }
        return database.getContact(u)?.displayName() ?: u
    }

    fun nameStyleFor(user: String): NameStyle? {
        if (!isTrusted(user)) {
            return null
        }
        if (user == getUsername()) {
            return NameStyle(getStyleColor(), isStyleBold(), getStyleFont(), isStyleAnimated())
        }
        val contact = database.getContact(user) ?: return null
        return NameStyle(contact.styleColor, contact.styleBold, contact.styleFont, contact.styleAnimated)
    }
}
