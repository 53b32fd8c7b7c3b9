package app.tasks

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.OpenableColumns
import app.api.ApiService
import app.api.DownloadFileTask
import app.api.WebSocketClient
import app.backup.Base64Codec
import app.backup.LocationNotifier
import app.backup.StickerChatHelper
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Message
import app.chat.model.OutgoingMessage
import app.crypto.SignalSessionManager
import app.location.LocationHelper
import app.location.LiveShareStore
import java.io.File
import java.security.SecureRandom
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Part 7 of 8 of the AccountManager class. This part covers file lookup and download,
// group policy and hide-pin handling, queueing messages for users, the location share stop,
// session start, chat start and the outbox flush. Members used here but declared elsewhere:
//   fun hidePinHash(pin: String, bs: ByteArray): ByteArray
//   fun newUuid(): String
//   fun getChatRecipients(chatId: String): List<String>
//   fun launchDelivery(list: List<String>, obj: JSONObject, time: Long): Job
//   fun getUsername(): String
//   fun getMediaDir(): File
class AccountManager private constructor(
    val api: WebSocketClient,
    val scope: CoroutineScope,
    val context: Context,
    val database: ChatDatabase,
    val client: SignalSessionManager,
) {
    companion object {

        private const val PIN_PREF = "hide_pin"

    }

    var counter = 0

    @Volatile
    var running = false
    val mutex = Mutex()

    val currentFrame = MutableStateFlow<Any?>(null)
    val connectedFlow = MutableStateFlow<Any?>(false)
    val contactsFlow = MutableStateFlow<Any?>(emptyList<Contact>())
    val statusLine = MutableStateFlow<Any?>("Starting…")

    val activeFlow = MutableStateFlow<Boolean?>(false)

    val fileNames = HashMap<String, String>()
    /** Outbox entry id → when it was last offered to the server, to throttle re-sends. */
    val fileCache = HashMap<String, Long>()

    fun setActive(active: Boolean) {
        running = active
        // The flow is only cleared here. Passing true does not set it.
        if (!active) activeFlow.value = false
        api.send(JSONObject().put("op", "state").put("active", active))
    }

    fun getFileInfo(uri: Uri): Pair<String, String> {
        val cr = context.contentResolver
        var name = "file"
        cr.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0) ?: "file"
        }
        return name to (cr.getType(uri) ?: "application/octet-stream")
    }

    /**
     * Pulls an attachment's ciphertext from the storage server and
     * decrypts it into the media folder. Returns the local file; the
     * [message] records its path so it is not downloaded twice.
     */
    suspend fun downloadAttachment(message: Message): File {
        // Throws if the message has no attachment.
        val ref = message.file!!

        // Already on this device? Reuse it instead of going back to the server.
        ref.localPath?.let {
            val existing = File(it)
            // If the recorded file was deleted, it is downloaded again.
            if (existing.exists()) return existing
        }

        // Characters other than word characters, '.', '-' and space become '_'. For example, id
        // "a:b" with name "x/y.png" gives "a_b_x_y.png".
        val out = File(getMediaDir(), message.id.replace(':', '_') + "_" +
            Pattern.compile("[^\\w.\\- ]").matcher(ref.name).replaceAll("_"))
        downloadFile(ref, out)
        database.setMessageFile(message.id, FileRef.withLocalPath(out.absolutePath, ref))
        return out
    }

    /** Lets admins of a group allow or forbid forwarding and saving its messages. */
    suspend fun setGroupSaving(groupId: String, allowed: Boolean) {
        // An unknown chat or a non-admin caller returns silently.
        val chat = database.getChat("g:$groupId") ?: return
        if (!chat.isAdmin(getUsername())) return
        database.updateGroup(chat.chatId, chat.title, chat.avatar, chat.description, chat.roles, allowed)
        val note = if (allowed) "Forwarding and saving is allowed"
        else "Messages in this group can't be forwarded, copied or saved"
        StickerChatHelper.addSystemNote(this, chat.chatId, note)
        StickerChatHelper.sendGroupUpdate(this, groupId, chat.members)
    }

    /** Ends a location share: marks the message as ended and, if it was ours, tells the chat. */
    fun stopLocationShare(id: String) {
        val msg = database.getMessage(id)?.takeIf { it.type == "location" } ?: return
        database.setMessageBody(id, LocationHelper.endedPayload().toString())
        // Both sides mark the share as ended, but only the sender updates the live-share store and
        // notifies the chat.
        if (!msg.outgoing) return

        LiveShareStore.save(LiveShareStore.load().filter { it.messageId != id })
        LocationNotifier.update(context)

        val payload = JSONObject().put("t", "loc").put("id", id)
            .put("loc", LocationHelper.endedPayload())
        val chatId = msg.chatId
        // Group payloads carry the group id without its "g:" prefix.
        if (chatId.startsWith("g:")) payload.put("g", chatId.removePrefix("g:"))
        launchDelivery(getChatRecipients(chatId), payload, 0L)
    }

    /** A null pin removes the hide pin and unhides all hidden chats; otherwise stores a salted hash. */
    fun setHidePin(pin: String?) {
        if (pin == null) {
            database.deleteSetting(PIN_PREF)
            val hiddenIds = database.getChats().filter { it.hidden }.map { it.chatId }
            database.setHidden(hiddenIds, false)
            return
        }
        // A new 16-byte salt is made on every change. It is stored as "salt:hash" in Base64, whose
        // alphabet has no ':'.
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        val saltText = Base64Codec.encodeBase64(salt)
        val hash = hidePinHash(pin, salt)
        database.putSetting(PIN_PREF, saltText + ":" + Base64Codec.encodeBase64(hash))
    }

    /**
     * Encrypts [payload] for each of [users] and stores it in the outbox,
     * fetching a user's key bundle first when there is no session yet.
     */
    suspend fun enqueueForUsers(msgId: String, users: List<String>, payload: JSONObject) {
        val bytes = payload.toString().toByteArray(Charsets.UTF_8)
        for (user in users) {
            // Only the check holds the lock. The key fetch below runs without it, so network time
            // doesn't block other users.
            val hasSession = mutex.withLock {
                client.store.containsSession(SignalSessionManager.address(user))
            }
            if (!hasSession) {
                val request = ApiService.request("/v1/keys/$user")
                request.get()
                val bundle = ApiService.fetchJson(request.build())
                mutex.withLock {
                    // Check again, because another coroutine may have built the session while this
                    // one was fetching the bundle.
                    if (!client.store.containsSession(SignalSessionManager.address(user))) {
                        client.processBundle(bundle)
                    }
                }
            }
            // Encryption changes session state, so encrypting and inserting share the lock with
            // the session check.
            mutex.withLock {
                // The random suffix makes every enqueue a new row. REPLACE only matters if a cid
                // repeats.
                val cid = msgId + "|" + user + "|" + newUuid().take(8)
                val body = client.encrypt(user, bytes)
                val values = ContentValues()
                values.put("cid", cid)
                values.put("msg_id", msgId)
                values.put("to_user", user)
                values.put("body", body)
                values.put("created", System.currentTimeMillis())
                database.writableDatabase.insertWithOnConflict(
                    "outbox", null, values, SQLiteDatabase.CONFLICT_REPLACE,
                )
            }
        }
    }

    fun setMyTitle(v: String) {
        // The title is trimmed, then cut to at most 12 characters.
        database.putSetting("my_title", v.trim().take(12))
    }

    /** When a message sent at [sentAt] expires in [chatId], or 0 if the chat has no timer. */
    fun expiryFor(sentAt: Long, chatId: String): Long {
        // A missing chat or a timer of 0 or less means no expiry. For example, 30 s sent at 1000
        // gives 31000.
        val seconds = database.getChat(chatId)?.timerSeconds?.takeIf { it > 0 }
        if (seconds != null) return seconds * 1000L + sentAt
        return 0L
    }

    fun startSession() {
        ApiService.credentials = "${database.getSetting("username")}:${database.getSetting("token")}"
        api.connect()
        scope.launch { syncContacts() }
    }

    suspend fun downloadFile(ref: FileRef, out: File) {
        // Pull the sealed file to a temp file, then decrypt it to [out].
        val enc = File.createTempFile("evdezo_dl", ".bin", context.cacheDir)
        try {
            try {
                @Suppress("BlockingMethodInNonBlockingContext")
                withContext(Dispatchers.IO) { DownloadFileTask(enc, ref.fileId).work() }
                SignalSessionManager.decryptAttachment(Base64Codec.decodeBase64(ref.key), enc, out)
            } catch (t: Exception) {
                // Deleting a partly written [out] means a failed decrypt leaves no truncated file
                // behind.
                out.delete()
                throw t
            }
        } finally {
            // The ciphertext temp file is removed whether the download succeeds or fails.
            enc.delete()
        }
    }

    // ----- Chats ----------------------------------------------------

    suspend fun startChatWith(user: String): String {
        // " @Alice" becomes "alice".
        val name = user.trim().lowercase().removePrefix("@")
        if (name == getUsername()) throw IllegalArgumentException("That's you")
        if (!ApiService.userExists(name))
            throw IllegalArgumentException("No user named ${name}")

        val chat = database.ensureContactChat(name)
        // The lookup is not awaited, so the chat id is returned at once.
        scope.launch { lookupUser(name) }
        return chat.chatId
    }

    /**
     * Offers every outbox entry to the server while connected, skipping
     * entries offered in the last 20 seconds unless [ignoreThrottle] is set.
     * Expired control messages are dropped.
     */
    @Synchronized
    fun flushOutbox(ignoreThrottle: Boolean) {
        // Only flush while connected; the cast throws if the flow ever holds a non-Boolean.
        if (!(api.connected.value as Boolean)) return

        val now = System.currentTimeMillis()
        val subs = ArrayList<Pair<OutgoingMessage, ByteArray>>()
        for (m in database.getOutbox()) {
            // The five-character prefix is cut off and the text after the next ':' is read as an
            // expiry time. If it is not a number, the entry never expires.
            if (m.messageId.startsWith("ctl:x")) {
                val exp = m.messageId.substring(5)
                if ((exp.substringAfter(':').toLongOrNull() ?: Long.MAX_VALUE) < now) {
                    // Here the outbox entry is keyed by chatId, so both the row and its throttle
                    // stamp are removed together.
                    database.removeOutbox(m.chatId)
                    fileCache.remove(m.chatId)
                    continue
                }
            }

            // An entry with no stamp counts as time 0, so it is always offered on its first flush.
            if (!ignoreThrottle &&
                now - (fileCache[m.chatId] ?: 0L) < 20_000L
            ) continue   // sent recently and presumed en route

            // Entries with an access key are stamped right away and sent in one batch after the
            // loop.
            val key = SealedSenderManager.getAccessKey(this@AccountManager, m.recipient)
            if (key != null) {
                fileCache[m.chatId] = now
                subs.add(m to key)
                continue
            }

            val ok = api.send(
                JSONObject().put("op", "send").put("cid", m.chatId)
                    .put("to", m.recipient).put("body", Base64Codec.encodeBase64(m.body)),
            )
            // Only a send that returned true is stamped, so a failed send is retried on the next
            // flush without waiting out the throttle.
            if (ok) fileCache[m.chatId] = now
        }

        if (subs.isNotEmpty()) SealedSenderManager.sendGroupedMessages(this@AccountManager, subs)
    }

}
