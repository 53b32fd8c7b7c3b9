package app.tasks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import app.api.ApiException
import app.api.ApiService
import app.api.WebSocketClient
import app.backup.ServiceStarter
import app.backup.StickerChatHelper
import app.chat.model.ChatDatabase
import app.chat.model.Contact
import app.chat.model.Message
import app.crypto.SignalSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.HashMap
import java.util.UUID
import org.json.JSONObject

class AccountManager(val context: Context) {
    val database = ChatDatabase.get(context)
    val client = SignalSessionManager(database, context)
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val mutex = Mutex()
    val api = WebSocketClient(context, scope)
    val connected = MutableStateFlow(false)
    val contactsFlow = MutableStateFlow<List<Contact>>(emptyList())
    val activeFlow = MutableStateFlow<String?>(null)
    val fileNames = HashMap<String, String>()
    val events = MutableSharedFlow<String>()
    val statusFlow = MutableStateFlow("")

    suspend fun syncAllUsers() {
        val chats = database.getAllContacts()
        for (contact in chats) {
            // Only contacts that have a direct "u:" chat receive a profile.
            if (database.getChat("u:${contact.username}") != null) {
                val username = contact.username
                if (!database.isProfileSent(username)) sendProfile(username)
            }
        }
        flushOutbox(false)
    }

    fun writeResizedImage(uri: Uri, dst: File, maxDim: Int, asPng: Boolean) {
        // Reads only the bounds, so no pixels are allocated. Each decode consumes its stream,
        // which is why the uri is opened again for every pass.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)!!.use { stream -> BitmapFactory.decodeStream(stream, null, opts) }
        var sample = 1
        // Doubles the sample size while halving still leaves a side at or above maxDim. Example:
        // 4000x3000 with maxDim 1024 stops at sample 2 and decodes about 2000x1500.
        while (opts.outWidth / (sample * 2) >= maxDim || opts.outHeight / (sample * 2) >= maxDim) sample *= 2
        val decode = BitmapFactory.Options().apply { inSampleSize = sample }
        var bitmap = context.contentResolver.openInputStream(uri)!!.use { stream -> BitmapFactory.decodeStream(stream, null, decode) } ?: throw IllegalArgumentException("not an image")
        // Honor EXIF orientation.
        val degrees = runCatching {
            val orientation = context.contentResolver.openInputStream(uri)!!.use { stream ->
                ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        }.getOrDefault(0f)
        if (degrees != 0f) {
            bitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                Matrix().apply { postRotate(degrees) },
                true
            )
        }
        // Never upscales. Example: 2000x1500 with maxDim 1024 gives a scale of 0.512 and a
        // 1024x768 result.
        val scale = minOf(1f, maxDim.toFloat() / maxOf(bitmap.width, bitmap.height))
        if (scale < 1f) bitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(),
            true
        )
        dst.outputStream().use { out ->
            if (asPng) bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            else bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        }
    }

    fun sendAck(serverEventId: Long) {
        val ack = JSONObject().put("op", "ack").put("id", serverEventId)
        api.send(ack)
    }

    suspend fun deliver(messageId: String, chatId: String, wrapper: JSONObject) {
        val recipients = getChatRecipients(chatId)
        if (recipients.isEmpty()) {
            // With no recipients the message is marked with status 1 and the outbox is not
            // flushed.
            database.setMessageStatus(1, messageId)
            return
        }
        try {
            for (recipient in recipients) {
                if (!database.isProfileSent(recipient)) sendProfile(recipient)
            }
            sendToUsers(messageId, recipients, wrapper)
        } catch (exc: Exception) {
            Log.w("EVDEZO", "deliver", exc)
            // Any failure marks the message -1; only a 404 from the API also posts the system
            // notice.
            database.setMessageStatus(-1, messageId)
            //Send the system message that the user doesnt exist
            if (exc is ApiException && exc.code == 404) {
                StickerChatHelper.sendSystemMessage(this, chatId, "User doesn't exist on this server.")
            }
        }
        flushOutbox(false)
    }

    fun launchDelivery(recipients: List<String>, wrapper: JSONObject, delayMs: Long): Job = scope.launch {
        delay(delayMs)
        // Each delayed send gets a fresh control id. The returned Job lets the caller cancel it
        // before the delay ends.
        sendToUsers("ctl:${newUuid()}", recipients, wrapper)
    }

    fun buildMessageJson(time: Long, chatId: String, id: String, kind: String): JSONObject {
        val wrapper = JSONObject().put("t", "msg").put("id", id).put("ts", time).put("k", kind)
        // The group id is sent without its "g:" prefix.
        if (chatId.startsWith("g:")) wrapper.put("g", chatId.removePrefix("g:"))
        // Disappearing messages: the chat's timer travels with every send.
        database.getChat(chatId)?.let {
            if (it.disappearSec > 0) wrapper.put("exp", it.disappearSec)
            if (it.isGroup && !it.allowForward) wrapper.put("nofwd", true)
        }
        return wrapper
    }

    fun processScheduled() {
        val now = System.currentTimeMillis()
        val later = database.getScheduled(null).filter { it.sendAt <= now }
        for (scheduled in later) {
            // The row is deleted before sending, so a due item is sent at most once. Its row is
            // still removed when its chat no longer exists.
            database.writableDatabase.delete("scheduled", "id=?", arrayOf(scheduled.scheduledId))
            database.bumpVersion()
            if (database.getChat(scheduled.chatId) == null) continue
            sendText(scheduled.chatId, scheduled.text)
        }
        // The service is started only when at least one item was due.
        if (later.isNotEmpty()) ServiceStarter.start(context)
    }

    fun shouldNotify(m: Message): Boolean {
        // Protected, one-shot and system, call or location messages never notify.
        return !m.protectedContent && m.once == 0
            && m.kind !in listOf("system", "call", "location") && (database.getChat(m.chatId)?.allowForward != false)
    }

    suspend fun changeUsername(input: String) {
        // Example: "  @Alice " becomes "alice".
        val next = input.trim().lowercase().removePrefix("@")
        if (next == getUsername()) throw IllegalArgumentException("That's already your username")
        val check = ApiService.checkName(next)
        if (!check.optBoolean("available")) throw IllegalArgumentException(
            "@$next is ${
                check.optString(
                    "reason",
                    "not available"
                )
            }"
        )
        // The rename notice goes out to peers before the server rename,
        // over the still-current identity.
        if (!api.connectedFlow.value) throw IllegalArgumentException("Not connected to the server. Try again in a moment.")
        val cancel = getUsername()
        // One id is shared by every notice, so countOutbox covers all contacts at once.
        val controlId = "ctl:rename:${newUuid()}"
        val notice = JSONObject().put("t", "rename").put("to", next)
        for (contact in database.getAllContacts()) {
            // A failed send to one contact does not stop the notices to the rest.
            runCatching { sendToUsers(controlId, listOf(contact.username), notice) }
        }
        flushOutbox(true)
        // Wait until the rename notice has left the outbox.
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 300 ms for up to 30 s.
        while (database.countOutbox(controlId) > 0 && System.currentTimeMillis() < deadline) delay(300)
        if (database.countOutbox(controlId) > 0) {
            // Undelivered notices are removed so they cannot go out after the rename has been
            // abandoned.
            database.writableDatabase.delete("outbox", "msg_id=?", arrayOf(controlId))
            throw IllegalStateException("Couldn't reach the server. Try again.")
        }
        val body = JSONObject().put("username", next).toString()
            .toRequestBody(ApiService.jsonMediaType)
        ApiService.execute(
            ApiService.newAuthRequest("/v1/username").method("POST", body).build()
        )
        // The local rename, the stored name and the auth token are updated only after the server
        // accepted the POST.
        database.renameContact(cancel, next)
        database.putStringKv("username", next)
        ApiService.authToken = "$next:${database.getStringKv("token")}"
        // Reconnect under the new credentials.
        api.stop(); api.start()
        database.bumpVersion()
    }

    suspend fun sendProfile(username: String) {
        // No profile is sent to the account's own username.
        if (username == getUsername()) return
        runCatching {
            val json = buildProfileJson()
            // Offer the sealed-sender key only to contacts that are not blocked.
            val cert = database.getStringKv("sealed_ak")
            if (cert != null && database.getContact(username)?.blocked != true) json.put("ak", cert)
            sendToUsers("ctl:${UUID.randomUUID()}", listOf(username), json)
        }.onSuccess {
            // profile_sent is set only on success, so syncAllUsers and deliver retry later.
            database.writableDatabase.execSQL(
                "UPDATE contacts SET profile_sent=? WHERE username=?",
                arrayOf<Any>(1, username)
            )
        }.onFailure { exc ->
            Log.w("EVDEZO", "profile to $username: ${exc.message}")
        }
    }
}
