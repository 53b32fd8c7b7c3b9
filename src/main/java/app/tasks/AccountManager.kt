/*
 * Runs one account's encrypted messaging. Socket frames are queued by handleFrame and taken one at
 * a time by frameLoop. processEnvelope unseals, deduplicates and decrypts each envelope, and
 * handleEvent applies the decrypted event, chosen by its "t" field, to the chat database. Outgoing
 * data goes through sendToUsers, which encrypts one copy per recipient into the outbox table;
 * flushOutbox offers the rows to the server, and a "sent" frame removes them. The mutex guards the
 * session-store calls and, being a non-reentrant kotlinx Mutex, must never be taken twice by one
 * coroutine. Registration, profile sync, key upkeep, signed admin commands and the wipe share the
 * same database and scope.
 */
package app.tasks

import app.chat.ui.ChatCallbacks
import app.chat.ui.ImageDecodeTask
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
import kotlinx.coroutines.channels.Channel
import org.json.JSONObject
import android.content.ContentValues
import app.backup.AppAccessor
import app.backup.ClockSkew
import app.backup.DurationFormat
import app.chat.model.Chat
import app.location.LocationHelper
import org.json.JSONArray
import app.chat.ui.NameStyle
import android.util.Log
import app.backup.Base64Codec
import app.backup.JsonBodies
import app.backup.StickerChatHelper
import java.util.Arrays
import org.signal.libsignal.protocol.DuplicateMessageException
import org.signal.libsignal.protocol.SignalProtocolAddress
import android.app.Notification
import app.backup.EmojiUtils
import app.chat.model.FileRef
import app.location.LocationPoint
import androidx.core.app.RemoteInput
import java.io.File
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import java.security.SecureRandom
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import app.api.ApiException
import app.backup.ServiceStarter
import app.chat.model.Contact
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import okhttp3.RequestBody.Companion.toRequestBody
import android.database.sqlite.SQLiteDatabase
import android.provider.OpenableColumns
import app.api.DownloadFileTask
import app.backup.LocationNotifier
import app.chat.model.OutgoingMessage
import app.location.LiveShareStore
import java.util.regex.Pattern
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.evdezo.chat.ChatService
import com.evdezo.chat.MainActivity
import com.evdezo.chat.R
import com.evdezo.chat.loc.LocationService
import kotlinx.coroutines.CancellationException

/**
 * context, database and client are used throughout. Building an instance has side effects: the
 * init block rewrites a few stored rows and installs process-wide callbacks, and the frameLoop and
 * cleaner coroutines start as their properties are initialised, in declaration order.
 */
class AccountManager(val context: Context, val database: ChatDatabase, val client: SignalSessionManager) {

    var activeId: String? = null
    var count = 0

    @Volatile
    var running = false

    /**
     * SupervisorJob keeps one failed child (a send, a download, a handler) from cancelling its
     * siblings, frameLoop and cleaner among them. Dispatchers.IO suits the blocking database and
     * network calls made here.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serialises decryption, encryption, session checks and key generation on client. Because it
     * isn't reentrant, processEnvelope launches maintainKeys instead of calling it and runs
     * handleEvent only after unlocking; both of those paths lock it themselves.
     */
    val mutex = Mutex()
    /** Frames from the socket in arrival order; handleFrame queues them and frameLoop works through them. */
    private val frames = Channel<JSONObject>(Channel.UNLIMITED)
    /**
     * Declared after frames, so the channel already exists by the time the client can call
     * handleFrame. Incoming frames reach this class only through that lambda.
     */
    val api = WebSocketClient(scope, ActiveStateSender(this)::sendActiveState) { handleFrame(it) }

    val currentFrame = MutableStateFlow<Any?>(null)
    val connected = MutableStateFlow(false)
    val lastUpdate = MutableStateFlow(0L)

    init {
        // Only for a signed-in account; on a fresh install none of the cleanup below runs.
        if (hasUsername()) {
            // Drop the stored session and identity for the own address; clear the profile-sent state once.
            val uid = getUsername()
            // The session row stored under "<username>.1" and the identity stored for this
            // account's own name are deleted on every construction, so neither survives a restart.
            database.getWritableDatabase().delete("sessions", "addr=?", arrayOf("$uid.1"))
            database.getWritableDatabase().delete("identities", "addr=?", arrayOf(uid))
            // The stored flag makes this a one-time step: the first start with a username clears
            // every contact's profile-sent flag and sets the key, and later starts skip it. With
            // the flags cleared, syncAllUsers and the incoming-message handlers call sendProfile
            // for those contacts again.
            if (database.getStringKv("fix_profile_v2") == null) {
                database.clearProfileSent()
                database.putStringKv("fix_profile_v2", "1")
            }
        }
        // Both hooks are process-wide: ApiService's static callback and the protocol store's
        // identity-change listener now point at this instance, so a later instance replaces them.
        ApiService.callback = ImageDecodeTask(this, 15)
        client.protocolStore.identityChangeListener = ChatCallbacks(this, 3)::invoke
    }

    val activeFlow = MutableStateFlow(false)
    /**
     * handleIncomingMessage removes a chat's id from this set as soon as a message for that chat
     * arrives.
     */
    val state = MutableStateFlow<Set<String>>(emptySet())
    val needingConfirm = HashMap<String, Any>()
    val deviceIdCache = HashMap<String, Map<String, Int>>()
    /**
     * loadState fills this map under keys of the form user:<name>.
     */
    val cache = HashMap<String, Any>()
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 32)
    val statusFlow = MutableStateFlow(false)
    // The login password, recovery key and phrase are still to be set up (the login nag).
    val needsLoginSetup = MutableStateFlow(false)
    val errorFlow = MutableStateFlow(false)

    companion object {
        // PBKDF2 with HMAC-SHA256, 60,000 iterations and a 256-bit output, so the result is always
        // 32 bytes. setHidePin calls it with a fresh 16-byte salt; the same pin and salt always
        // give the same bytes, which is what lets a stored hash be checked later.
        fun derivePinKey(pin: String, salt: ByteArray): ByteArray {
            val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            return f.generateSecret(PBEKeySpec(pin.toCharArray(), salt, 60_000, 256)).encoded
        }

        /** Returns the upper-cased letters and digits of [input] if there are exactly 8 of them, else null. */
        fun normalizeCode(input: String): String? {
            // Keeps only what follows the last slash, upper-cases it with the root locale, then
            // drops anything that is not a letter or digit. Example: "abc/ab-cd 12ef" becomes
            // "ab-cd 12ef", then "AB-CD 12EF", then "ABCD12EF". isLetterOrDigit accepts any
            // Unicode letter or digit, not only ASCII.
            val up = input.trim()
                .let { v -> val i = v.lastIndexOf("/"); if (i != -1) v.substring(i + 1) else v }
                .uppercase(Locale.ROOT).filter { it.isLetterOrDigit() }
            // Exactly eight characters or nothing: "ABCD12E" (7) and "ABCD12EFG" (9) both give
            // null, which openLink turns into its error message.
            return if (up.length == 8) up else null
        }

        // Random version-4 UUID string; used for control-message ids and, cut to 8 characters, as
        // the random tail of outbox cids.
        fun newUuid() = UUID.randomUUID().toString()

        /** Serialises a reply reference to JSON, with a shortened preview. */
        fun toJson(rec: ReplyRef) = JSONObject()
            .put("id", rec.id)
            .put("s", rec.sender)
            .put("p", rec.preview.take(120))

        /** Builds a reply reference from a quoted message. */
        fun toRecord(m: Message): ReplyRef {
            // The full preview text is kept here; toJson cuts it to 120 characters only when
            // serialising.
            val preview = AttachmentJson.previewText(m)
            return ReplyRef(
                id = m.id,
                sender = m.sender,
                preview = preview
            )
        }

        // Key holding the hide PIN as salt:hash, both Base64, written and removed by setHidePin.
        private const val PIN_PREF = "hide_pin"
    }

    /**
     * Returns at once: the send runs as a coroutine on scope, so the caller gets neither a result
     * nor an exception. processScheduled passes a chat id as addr.
     */
    fun sendText(addr: String, text: String,
                 quote: Message? = null,
                 viewOnce: Boolean = false, invisible: Boolean = false, ttl: Int = 0) {
        scope.launch { SendTextMessage(this@AccountManager, quote, invisible, text, addr, ttl, viewOnce)() }
    }

    /**
     * Also fire-and-forget; the FileUploader built here carries everything sendAttachment needs.
     */
    fun sendMedia(addr: String, uri: Uri, viewOnce: Boolean, caption: String = "", muted: Boolean = false, ttlSec: Int = 0) {
        scope.launch { sendAttachment(FileUploader(this@AccountManager, uri, viewOnce, addr, muted, ttlSec, caption)) }
    }

    /** Stores, uploads and delivers one picked file (its frame, SendAttachmentContinuation, keeps FileUploader.upload's file, message and reference). */
    suspend fun sendAttachment(upload: FileUploader) = upload.upload()

    /** Stores, uploads and delivers a recorded voice message of [durationMs] (VoiceRecorderFlow's press), as a reply to [quote] when set. */
    suspend fun sendVoice(recording: java.io.File, quote: Message?, chatId: String, durationMs: Long) =
        SendVoiceMessage(this, recording, quote, chatId, durationMs).run()

    /**
     * Called by [api] for each frame the server sends. The frame is only queued, so the socket's
     * reader never waits on decryption or the database.
     */
    fun handleFrame(frame: JSONObject) {
        // On a Channel.UNLIMITED channel trySend fails only once the channel is closed, so no
        // frame is dropped for lack of room.
        frames.trySend(frame)
    }

    /**
     * Dispatches the queued frames by "op", one at a time, so envelopes are decrypted in the
     * order the server delivered them: "msg" is an envelope, "sent" confirms the outbox row
     * [cid], "admin" is a signed admin command.
     */
    private val frameLoop = scope.launch {
        // Suspends while the channel is empty, and ends only if the channel is closed or scope is
        // cancelled.
        for (frame in frames) {
            // Without this catch, one malformed frame would end the loop and no later frame would
            // be processed. A "sent" frame without a cid throws from getString and lands here.
            try {
                // optString yields an empty string when "op" is missing, which matches no branch,
                // so such frames are skipped silently.
                when (frame.optString("op")) {
                    "msg" -> processEnvelope(frame)
                    "sent" -> markConversationRead(frame.getString("cid"))
                    "admin" -> handleAdminCommand(frame)
                }
            } catch (e: Exception) {
                Log.w("EVDEZO", "frame " + frame.optString("op"), e)
            }
        }
    }

    /** The server holds an outbox copy: its row goes, and the message counts as sent once its last copy has left. */
    fun markConversationRead(cid: String) {
        // Uses the same monitor as the @Synchronized flushOutbox, so this removal cannot
        // interleave with a flush reading or stamping the HashMap. Dropping the cid's throttle
        // stamp keeps the map from holding entries for rows that are gone.
        synchronized(this) { fileCache.remove(cid) }
        // removeOutbox returns the message id of the removed row, or null when no row had this
        // cid.
        val msgId = database.removeOutbox(cid)
        // sendToUsers writes one row per recipient, so a message gets status 1 only when the last
        // of them leaves. Example: a group message to three members has three rows; the first two
        // "sent" frames leave counts of 2 and 1, and the third leaves 0 and sets the status. Ids
        // starting with ctl: belong to control events that have no message row.
        if (msgId != null && !msgId.startsWith("ctl:") && database.countOutbox(msgId) == 0) {
            database.setMessageStatus(1, msgId)
        }
    }

    /** Run about once a minute by ExpiredContentCleaner: reconnects a dropped socket while signed in. */
    fun kick() {
        // Does nothing until a username is stored, so a signed-out app never opens the socket
        // here.
        if (hasUsername()) api.ensureConnected()
    }

    /**
     * The "del" branch of handleEvent emits verified id lists here. With extraBufferCapacity 32
     * and no replay, tryEmit discards a list when nobody collects, and fails only when a collector
     * is 32 lists behind.
     */
    val _remoteDeletes = MutableSharedFlow<List<String>>(extraBufferCapacity = 32)

    /** chatId -> (typing user, time in ms until the indicator expires). */
    val typingByChat = MutableStateFlow<Map<String, Pair<String, Long>>>(emptyMap())

    /**
     * Handle one decrypted event. [from] is the sender's username, [ts] the
     * event's timestamp.
     */
    suspend fun handleEvent(from: String, ts: Long, e: org.json.JSONObject) {
        // A missing "t" gives an empty string, which matches no branch, so the event is ignored.
        val t = e.optString("t")
        when (t) {
            "opened" -> {
                // The peer opened a view-once message we sent.
                val msg = database.getMessage(e.optString("id")) ?: return
                // The chat an event belongs to is "g:" plus the group id when one is given, else
                // the sender's one-to-one chat "u:<from>". Several branches compare it with the
                // stored message's chat, so a sender can only touch messages of the chat the event
                // came through.
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                // once goes 0 (normal), 1 (view-once, unopened), 2 (opened); only our own outgoing
                // message still at 1 moves to 2. markOpened on the recipient's side sends this
                // event.
                if (msg.chatId == chatId && msg.outgoing && msg.once == 1) {
                    database.writableDatabase.execSQL("UPDATE messages SET once=? WHERE id=?",
                        arrayOf<Any>(2, msg.id))
                    // Called after the raw UPDATE, as after the other direct SQL writes in this
                    // class.
                    database.bumpVersion()
                }
            }
            "typing" -> {
                // Show a live typing indicator unless typing indicators are
                // turned off locally or the signal is more than 8 s old.
                if (database.getStringKv("priv_typing") == "0") return
                // ClockSkew.offset is added to the local clock before the age is taken. Example:
                // ts 100,000, local time 105,000 and offset 2,000 give an age of 7,000 ms, so the
                // signal is shown; with offset 4,000 the age is 9,000 and it is dropped.
                if (System.currentTimeMillis() + ClockSkew.offset - ts > 8_000) return
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                else "u:" + from
                val cur = typingByChat.value
                // One entry per chat, so a newer typist replaces the older one, and the entry
                // expires 6 s after arrival. A new map is built and assigned, since a StateFlow
                // emits only when its value is replaced by an unequal one.
                typingByChat.value = cur + (chatId to (from to System.currentTimeMillis() + 6_000))
            }
            "clear" -> {
                // Only acts when a one-to-one chat with the sender already exists; a clear for an
                // unknown chat is ignored.
                if(database.getChat("u:$from") != null){
                    if(e.optBoolean("delete") == true){
                        // chatId.hashCode() is the id handleIncomingMessage notifies under, so
                        // this removes that chat's notification.
                        NotificationManagerCompat.from(context).cancel(("u:$from").hashCode())
                        database.deleteChat("u:$from")
                    }else{
                        // Without "delete", the chat stays and only its messages go, followed by a
                        // notice naming who cleared it.
                        database.deleteChatMessages("u:$from")
                        StickerChatHelper.sendSystemMessage(this, "u:$from", "${displayName(from)} cleared the chat history")
                    }
                }
            }
            "rename" -> {
                // Lowercased before the check, so "Ann_1" passes as "ann_1". The pattern allows 3
                // to 24 of a–z, 0–9, underscore and dot, and a rename to our own username is
                // refused.
                val newUser = e.optString("to").lowercase()
                if (newUser.matches("^[a-z0-9_.]{3,24}$".toRegex()) && newUser != getUsername()) {
                    database.renameContact(from, newUser)
                    // Keeps the open chat pointing at the renamed chat id, so incoming messages
                    // for it still count as read.
                    if (activeChatId == "u:$from") activeChatId = "u:$newUser"
                    // The notice is posted only when a chat under the new name exists after
                    // renameContact.
                    if (database.getChat("u:$newUser") != null) {
                        StickerChatHelper.sendSystemMessage(this, "u:$newUser", "@$from changed their username to @$newUser")
                    }
                }
            }
            "profile" -> handleContactUpdate(from, e)
            "group" -> handleGroupUpdate(from, e)
            "msg" -> handleIncomingMessage(from, ts, e)
            "del"   -> {
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                // Deletes for a chat we don't have are ignored.
                val chat = database.getChat(chatId) ?: return
                val ids = e.getJSONArray("ids")
                val requested = (0 until ids.length()).map { ids.getString(it) }
                // An id survives only if its message exists in this chat; in a group it must also
                // be the sender's own, or the sender must be the chat's admin. In a one-to-one
                // chat either side's messages pass. Example: a group member listing their own id
                // and someone else's keeps only their own.
                val verified = requested.filter { id ->
                    val m = database.getMessage(id) ?: return@filter false
                    m.chatId == chatId &&
                        (!chat.isGroup || m.sender == from || chat.admin == from)
                }
                // The verified list is emitted first, then the same ids go to DelayedSaveMessages
                // as a copy, so the two uses don't share one list object.
                _remoteDeletes.tryEmit(verified)
                scope.launch { DelayedSaveMessages(this@AccountManager, ArrayList(verified)).run() }
            }
            "pin"   -> {
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                // The message must exist and belong to the event's chat.
                val msg = database.getMessage(e.getString("id")) ?: return
                if (msg.chatId != chatId) return
                val on = if (e.optBoolean("on")) 1 else 0
                database.writableDatabase.execSQL("UPDATE messages SET pinned=? WHERE id=?",
                    arrayOf<Any>(on, msg.id))
                database.bumpVersion()
                // pinMessage is the local counterpart that sends this event.
                StickerChatHelper.sendSystemMessage(this, chatId, "${displayName(from)} ${if (on == 1) "pinned" else "unpinned"} a message")
            }
            "call" -> {
                // Call signalling is handed to the call manager's own scope, so this returns at
                // once and frameLoop moves to the next frame without waiting on the call.
                val calls = AppAccessor.calls
                calls.scope.launch { calls.onSignal(e, from, ts) }
            }
            "gcall" -> {
                // Same hand-off for group calls.
                val groupCalls = AppAccessor.groupCalls
                groupCalls.scope.launch { groupCalls.onSignal(e, from, ts) }
            }
            "edit"  -> {
                val orig = database.getMessage(e.optString("id")) ?: return
                // Only the author may edit, and only text messages.
                if (orig.sender != from || orig.kind != "text") return
                database.editMessageBody(orig.id, e.optString("text"))
            }
            "react" -> {
                val msg = database.getMessage(e.optString("id")) ?: return
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                if (msg.chatId != chatId || msg.kind == "poll") return
                // The emoji is capped at 8 UTF-16 chars; an absent "on" means the reaction is
                // removed.
                val emo = e.optString("e").take(8)
                database.toggleReaction(msg.id, from, emo, e.optBoolean("on"))
            }
            "leave" -> {
                val groupId = e.getString("g")
                val group = database.getChat("g:$groupId") ?: return
                // Only the member list changes; title and admin are written back unchanged. A
                // leave for a group we don't have is ignored.
                database.upsertGroup(group.members - from, groupId, group.title, group.admin)
                StickerChatHelper.sendSystemMessage(this, group.id, "${displayName(from)} left the group")
            }
            "receipt" -> {
                val ids = e.getJSONArray("ids")
                for (i in 0 until ids.length()) {
                    // Receipts only apply to our own messages.
                    val msg = database.getMessage(ids.getString(i))?.takeIf { it.outgoing } ?: continue
                    // The status is taken as given; handleIncomingMessage sends 2 here when it
                    // stores a message.
                    database.setMessageStatus(e.getInt("s"), msg.id)
                }
            }
            "note_react", "note_del", "note_seen" -> {
                // One lookup serves all three note events; an unknown note id ends the handling.
                val note = database.readableDatabase.rawQuery(
                    "SELECT id,owner,ts,expires,body,bg,mood,privacy,audience,replies,seen,pub_id FROM notes WHERE id=?",
                    arrayOf(e.optString("id"))
                ).use { c -> if (c.moveToFirst()) NoteStore.readNote(c) else null } ?: return
                when (t) {
                    "note_react" -> {
                        // [from] reacted to MY note with an emoji — record the viewer
                        // and drop a system message pointing at the note.
                        if (note.owner != getUsername() || from !in note.audience) return
                        NoteStore.recordNoteView(database, note.id, from)
                        // Creates the one-to-one chat if needed, so the notice has a place to
                        // appear.
                        val chat = database.ensureContactChat(from)
                        StickerChatHelper.sendSystemMessage(this, chat.id, "${displayName(from)} reacted ${e.optString("e").take(8)} to your note: “${note.body.take(60)}”")
                    }
                    "note_del" -> {
                        // Only the owner may retract a note.
                        if (note.owner != from) return
                        // Anyone other than the owner is ignored, so a note can't be removed by
                        // someone it was shared with.
                        NoteStore.deleteNoteRows(database, note.id)
                    }
                    "note_seen" -> {
                        // [from] viewed MY note.
                        if (note.owner != getUsername() || from !in note.audience) return
                        // Same owner and audience checks as a reaction, without a notice.
                        NoteStore.recordNoteView(database, note.id, from)
                    }
                }
            }
            "loc" -> {
                // Live-location update from [from]: advance the matching
                // base message's `extra`.
                val mine = database.getMessage(e.optString("id")) ?: return
                // The update must target a location message that the sender posted in this chat.
                val chatId = if (e.has("g")) "g:" + e.getString("g") else "u:" + from
                if (mine.chatId != chatId || mine.sender != from || mine.kind != "location") return
                val prevStart = LocationHelper.fromRecord(mine) ?: return
                // Once a share carries the end marker it is final, and later updates are ignored.
                if (prevStart.ended) return   // already ended — ignore further ticks
                val incoming = LocationHelper.parseLocation(e.optJSONObject("loc")) ?: return
                if (incoming.ended) {
                    // An end update replaces the stored point with the end marker, which the check
                    // above then makes final.
                    database.setMessageExtra(mine.id, LocationHelper.endMarkerJson().toString())
                    return
                }
                // Timestamps must strictly increase, so a duplicate or reordered update cannot
                // move the point back.
                if (incoming.timestamp <= prevStart.timestamp) return // stale / out-of-order
                // Keep the earliest positive `until`; an update never sets a
                // deadline the original share did not have.
                val until = if (prevStart.until > 0 && incoming.until > 0)
                    // Examples: stored until 1,000 and incoming 1,500 keep 1,000; stored 0 and
                    // incoming 1,500 keep 0; stored 1,000 and incoming 0 keep 1,000.
                    minOf(prevStart.until, incoming.until) else prevStart.until
                val merged = incoming.copy(until = until)
                // The stored point becomes the new one, with only until merged from the old.
                database.setMessageExtra(mine.id, merged.toJson().toString())
            }
            "story_del" -> {
                // Peer retracted their story.
                val story = database.getStory(e.optString("id")) ?: return
                // Only the story's owner can retract it.
                if (story.owner != from) return
                database.deleteStory(story.id)
            }
            "story_seen" -> {
                // A follower watched MY story.
                val myStory = database.getStory(e.optString("id")) ?: return
                if (myStory.owner != getUsername()) return
                // CONFLICT_IGNORE leaves an existing row untouched when the insert would break a
                // table constraint, so a repeated view raises no error.
                database.writableDatabase.insertWithOnConflict("story_views", null,
                    ContentValues().apply { put("story_id", myStory.id); put("viewer", from); put("ts", System.currentTimeMillis()) },
                    android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE)
                database.bumpVersion()
            }
            "vote" -> {
                val vmsg = database.getMessage(e.optString("id")) ?: return
                val chatId = if (e.has("g")) "g:" + e.getString("g") else "u:" + from
                if (vmsg.chatId != chatId || vmsg.kind != "poll") return
                // The poll's option count comes from its stored JSON array "o"; unreadable JSON
                // gives 0, and then every pick is filtered out. multi comes from "m".
                val opts = runCatching { org.json.JSONObject(vmsg.text).getJSONArray("o").length() }.getOrDefault(0)
                val multi = runCatching { org.json.JSONObject(vmsg.text).optBoolean("m") }.getOrDefault(false)
                val arr = e.optJSONArray("o") ?: org.json.JSONArray()
                // Only integers inside the option range survive; optInt gives -1 for non-numbers,
                // which is dropped. Example: 3 options and picks [0, 5, 2, "x"] give {0, 2}; a
                // single-choice poll keeps only {0}, the first valid pick in array order, since
                // toSet preserves order.
                val picks = (0 until arr.length()).map { arr.optInt(it, -1) }.filter { it in 0 until opts }.toSet()
                // The sender's whole vote is replaced, not toggled.
                database.replaceReactions(vmsg.id, from, if (multi) picks else picks.take(1).toSet())
            }
            "timer" -> {
                // For a one-to-one timer the chat is created if missing.
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else database.ensureContactChat(from).id
                val chat = database.getChat(chatId) ?: return
                // In a group the sender must be a member or the admin.
                if (chat.isGroup && from !in chat.members && chat.admin != from) return
                // sec is in seconds; 0 turns the timer off.
                val sec = e.getInt("sec")
                database.writableDatabase.execSQL(
                    "UPDATE chats SET disappear=? WHERE id=?", arrayOf<Any>(sec, chatId))
                database.bumpVersion()
                StickerChatHelper.sendSystemMessage(this, chatId,
                    if (sec == 0) "${displayName(from)} turned off disappearing messages"
                    else "${displayName(from)} set messages to disappear after ${DurationFormat.format(sec)}")
            }
            "story" -> {}
            "note" -> {
                // A contact posted a text note — store it locally.
                val exp = e.optLong("exp")
                // exp 0 means no expiry. 691,200,000 ms is 8 × 86,400,000. Example: with ts now,
                // exp 9 days later is rejected, exp 7 days later passes, and an exp already past
                // is rejected.
                val now = System.currentTimeMillis()
                // Reject expired notes and notes that would live longer than 8 days.
                if (exp != 0L && (exp <= now || exp - e.optLong("ts") > 691_200_000L)) return
                val body = e.optString("body").trim()
                val checked = body.trim()
                // Counted in code points, so an emoji made of a surrogate pair counts once; a body
                // that is empty after trimming is rejected.
                if (checked.isEmpty() || checked.codePointCount(0, checked.length) > 500) return
                // Anything other than the two known values falls back to contacts.
                val p = e.optString("p").takeIf { it == "contacts" || it == "selected" } ?: "contacts"
                var mood = e.optString("mood")
                // Cut at 8 code points; offsetByCodePoints keeps a surrogate pair whole. Example:
                // 10 single-unit letters become the first 8.
                if (mood.codePointCount(0, mood.length) > 8) {
                    mood = mood.substring(0, mood.offsetByCodePoints(0, 8))
                }
                // Field rules: id capped at 64 chars, and a blank id abandons the note; ts never
                // later than now; bg clamped to a valid gradient index; audience empty and seen
                // false for a received note.
                val note = LocalNote(
                    id       = e.optString("id").take(64).ifBlank { return },
                    owner    = from,
                    ts       = minOf(e.optLong("ts"), now),
                    expires  = exp,
                    body     = body,
                    bg       = e.optInt("bg").coerceIn(0, NoteStore.GRADIENTS.size - 1),
                    mood     = mood,
                    privacy  = p,
                    audience = emptyList(),
                    replies  = e.optBoolean("rp", true),
                    seen     = false,
                    pubId    = null,
                )
                NoteStore.insertNote(database, note)
            }
        }
    }


    /**
     * Sender username to the last time a session recovery was started for them; read and written
     * only inside processEnvelope's locked section.
     */
    val pendingVerify = HashMap<String, Long>()

    /**
     * Every return in this method, and its normal end, sends the server's ack for the envelope id,
     * whether the envelope was used, a replay or dropped. Decrypted events reach handleEvent only
     * after the mutex is released.
     */
    suspend fun processEnvelope(env: JSONObject) {
        val id = env.getLong("id")
        var from = env.optString("from")
        val bodyBytes = Base64Codec.decodeBase64(env.getString("body"))
        var senderCertSigningKey: ByteArray? = null
        var message = bodyBytes
        // Sealed envelopes name their sender only inside the encrypted certificate
        if (env.optBoolean("sealed") || from.isNullOrEmpty()) {
            // Sealed envelopes are checked against the seen table before unsealing; the deciding
            // check is markSeen below, done under the mutex.
            val isReplay = database.readableDatabase
                .rawQuery("SELECT 1 FROM seen WHERE id=?", arrayOf<String>(id.toString()))
                .use { cursor -> cursor.moveToFirst() }
            if (isReplay) {
                sendAck(id)
                return
            }
            try {
                // The envelope's ts goes to unsealMessage with the bytes; the result carries the
                // sender, the inner ciphertext and the certificate's identity key.
                val unsealed = SealedSenderManager.unsealMessage(this, message, env.optLong("ts"))
                from = unsealed.sender
                message = unsealed.content
                senderCertSigningKey = unsealed.identityKey
            } catch (e: Exception) {
                // An envelope that can't be unsealed is recorded as seen, so a redelivered copy is
                // stopped by the replay check above; it is then acknowledged.
                Log.w("EVDEZO", "sealed message dropped: " + e.message)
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
        // Held from markSeen through decryption, so no other session-store call runs between
        // recording the id and advancing the session.
        mutex.lock()
        try {
            // A false result is handled as a repeat: acknowledged and dropped. The id is stored
            // before decrypting, so an envelope that then fails to decrypt is not processed again.
            if (!database.markSeen(id)) {
                sendAck(id)
                return
            }
            var lastResetTime = false
            try {
                val decrypted = client.decryptMessage(from, message)
                var plaintext = decrypted.component1()
                // component2 is a flag; when set, maintainKeys is launched to top up keys.
                lastResetTime = decrypted.component2()
                // For sealed envelopes, the identity key stored for the sender's device 1 must
                // equal the one in the certificate; a missing or different key drops the message
                // with an ack.
                if (senderCertSigningKey != null) {
                    val storedSenderCertKey = client.protocolStore.getIdentity(SignalProtocolAddress(from, 1))
                    if (!(storedSenderCertKey != null && Arrays.equals(storedSenderCertKey.serialize(), senderCertSigningKey))) {
                        Log.w("EVDEZO", "sealed message from " + from + ": identity doesn't match its certificate")
                        sendAck(id)
                        return
                    }
                }
                message = plaintext
                if (lastResetTime) {
                    // Launched instead of awaited: maintainKeys locks the mutex itself, and
                    // calling it here while holding it would suspend forever.
                    scope.launch { maintainKeys() }
                }
            } catch (e: DuplicateMessageException) {
                sendAck(id)
                return
            } catch (e: Exception) {
                Log.w("EVDEZO", "decrypt from " + from + " failed", e)
                // The chat is ensured first, so the failure notice has a chat to go into.
                database.ensureContactChat(from)
                StickerChatHelper.sendSystemMessage(this, "u:" + from, "A message from " + from + " couldn't be decrypted.")
                val fromKey = from
                val now = System.currentTimeMillis()
                // Example: a failure at minute 0 starts HealUserSessionsJob and stamps the time;
                // another at minute 5 (300,000 ms later) is below 600,000 and starts nothing; one
                // at minute 11 starts a new run. No stamp counts as 0, so a sender's first failure
                // always starts one.
                val lastAttemptTime = pendingVerify[fromKey]
                // At most one recovery attempt per sender every ten minutes
                if (now - (lastAttemptTime ?: 0L) >= 600000L) {
                    pendingVerify[fromKey] = now
                    scope.launch { HealUserSessionsJob(this@AccountManager, fromKey).run() }
                }
                sendAck(id)
                return
            }
        } finally {
            // handleEvent must run after this unlock, because its handlers reach sendToUsers,
            // which locks the mutex again.
            mutex.unlock()
        }
        try {
            val contact = database.getContact(from)
            // Events from blocked contacts are discarded but still acknowledged.
            if (!(contact != null && contact.blocked)) {
                // Plaintext is read as UTF-8 JSON; a parse error or a handler exception is logged,
                // and the envelope is still acknowledged.
                val parsed = JSONObject(String(message, Charsets.UTF_8))
                handleEvent(from, env.optLong("ts"), parsed)
            }
        } catch (e: Exception) {
            Log.w("EVDEZO", "envelope from " + from, e)
        }
        sendAck(id)
    }

    /**
     * Our own trust follows the stored my_premium flag and a contact's follows its premium field;
     * an unknown user is never trusted. nameStyleFor, handleGroupUpdate and handleContactUpdate
     * gate styles and emoji on it.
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

    /**
     * Collects up to three kinds of key material into one PUT to /v1/keys, and skips the request
     * when none is needed. Failures are logged and returned in the Result, never thrown.
     */
    @JvmName("maintainKeys")
    suspend fun maintainKeys(): Result<Unit> {
        val result = runCatching {
            val payload = JSONObject()
            // After a restore all three kinds are generated at once.
            val postRestore = database.getStringKv("post_restore") == "1"
            if (postRestore) {
                mutex.lock()
                try {
                    payload.put("signedPreKey", client.createSignedPreKey())
                    payload.put("kyberPreKey", client.createKyberPreKey())
                    payload.put("preKeys", SignalSessionManager.generatePreKeys(client))
                } finally {
                    mutex.unlock()
                }
            }
            // Fewer than 20 one-time pre-keys left on the server adds a fresh batch;
            // JSONObject.put replaces the batch from the restore step, so one request carries at
            // most one batch.
            val remotePreKeyCount = ApiService.fetchKeyCount()
            val needsPreKeys = remotePreKeyCount.toInt() < 20
            if (needsPreKeys) {
                mutex.lock()
                try {
                    val newPreKeys = SignalSessionManager.generatePreKeys(client)
                    payload.put("preKeys", newPreKeys)
                } finally {
                    mutex.unlock()
                }
            }
            // Rotate the signed pre-key once it is older than 30 days
            val signedPreKeyTime = database.getStringKv("spk_ts")
            // 2,592,000,000 ms is 30 days. A missing spk_ts counts as 0, so that run always
            // rotates. Example: spk_ts 31 days ago rotates, 29 days ago does not.
            if (System.currentTimeMillis() - (signedPreKeyTime?.toLong() ?: 0L) > 2592000000L) {
                mutex.lock()
                try {
                    payload.put("signedPreKey", client.createSignedPreKey())
                    payload.put("kyberPreKey", client.createKyberPreKey())
                } finally {
                    mutex.unlock()
                }
            }
            // post_restore is removed only after execute returns; a failed upload throws before
            // it, so the restore keys are generated and sent again on the next run.
            if (payload.length() > 0) {
                val request = ApiService.newAuthRequest("/v1/keys")
                val body = payload.toString()
                val mediaType = ApiService.jsonMediaType
                request.method("PUT", JsonBodies.create(body, mediaType))
                ApiService.execute(request.build())
                database.deleteKv("post_restore")
            }
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            Log.w("EVDEZO", "maintainKeys: " + failure.message)
        }
        return result
    }

    /**
     * Acts only when msg.edited is false and once is 1. The row becomes once 2 with no file and an
     * empty body, the local file is deleted, and an "opened" event goes to the message's sender,
     * whose handleEvent moves their copy to 2.
     */
    fun markOpened(msg: Message) {
        val isPublicSender = msg.edited
        if (!isPublicSender) {
            val isPrivateFlag = msg.once
            if (isPrivateFlag == 1) {
                val id = msg.id
                // The file path comes from the stored row, not from msg.
                val senderId = database.getMessage(id)?.file?.localPath
                val db = database.writableDatabase
                db.execSQL("UPDATE messages SET once=2, file=NULL, body='' WHERE id=?", arrayOf(id))
                database.bumpVersion()
                val filePath = senderId?.let { listOf(it) }
                if (filePath != null) {
                    database.deleteFiles(filePath)
                }
                val ack = JSONObject().put("t", "opened").put("id", id)
                val cid = msg.chatId
                // Group messages carry the group id, so the peer derives the same chat id as the
                // message's.
                if (cid.startsWith("g:")) {
                    ack.put("g", cid.removePrefix("g:"))
                }
                // listOfNotNull gives an empty list for a null sender, and then nothing is sent.
                val recipients = listOfNotNull(msg.sender)
                launchDelivery(recipients, ack, 0L)
            }
        }
    }

    /**
     * The message id comes from the removed outbox row. Unlike markConversationRead, status moves
     * from 0 to 1 on the first removed row, without waiting for other recipients.
     */
    fun updateChatState(cid: String) {
        val chatId = database.removeOutbox(cid) ?: return
        // Control chats are left alone
        if (!chatId.startsWith("ctl:") && database.getMessage(chatId)?.status == 0) {
            database.setMessageStatus(1, chatId)
        }
    }

    /**
     * Our own name shows as "You"; a contact without a display name, or an unknown user, shows as
     * the raw username.
     */
    fun displayName(u: String): String {
        if (u == getUsername()) {
            return "You"
        }
        return database.getContact(u)?.displayName ?: u
    }

    /**
     * Untrusted users get no style. Our own style comes from the my_* keys, a contact's from the
     * stored fields that handleContactUpdate writes.
     */
    fun nameStyleFor(user: String): NameStyle? {
        if (!isTrusted(user)) {
            return null
        }
        if (user == getUsername()) {
            return NameStyle(getColor(), isSparkle(), getTitle(), isShine())
        }
        val contact = database.getContact(user) ?: return null
        return NameStyle(contact.nameColor, contact.sparkle, contact.title, contact.shine)
    }

    // chatId of the chat the user is currently viewing - messages for it auto-read
    var activeChatId: String? = null
    private var lastReadDayMark: Long = 0
    private var lastListNotifyAt: Long = 0
    var pendingCount = 0

    /**
     * Runs under the mutex, so the export sees no half-applied session change.
     */
    suspend fun exportSessionState(): Any? = mutex.withLock { client.exportState() }

    /**
     * Resolves the chat, applies group permissions, stores the message, sends a delivery receipt,
     * starts a prefetch, then either marks the chat read or posts a notification, and finally
     * sends our profile if that sender still lacks it.
     */
    suspend fun handleIncomingMessage(sender: String, timestamp: Long, payload: JSONObject) {
        val chatId: String
        if (payload.has("g")) {
            val groupId = payload.getString("g")
            val existing = database.getChat("g:$groupId")
            // A message for an unknown group creates it with the sender and us as members, the
            // title "Group" and the sender as admin; a known group accepts messages only from its
            // members.
            if (existing == null) {
                // group we do not have yet
                database.upsertGroup(listOf(sender, getUsername()), groupId, "Group", sender)
            } else if (sender !in existing.members) {
                return
            }
            chatId = "g:$groupId"
        } else {
            chatId = database.ensureContactChat(sender).id
        }
        val sentId = payload.getString("id")
        // A missing "k" means text.
        val kind = payload.optString("k", "text")

        // permission enforcement for groups
        val group = database.getChat(chatId)?.takeIf { it.isGroup }
        // canView must pass for any kind; only image, file, sticker and voice also need canPost.
        if (group != null) {
            if (!group.canView(sender)) return
            if (kind in listOf("image", "file", "sticker", "voice") && !group.canPost(sender)) return
        }

        // The attachment has no local path until MessageFileLoader or downloadAttachment fetches
        // it.
        val fileRef = payload.optJSONObject("file")?.let { FileRef.withLocalPath(null, AttachmentJson.fromJson(it)) }
        // exp is in seconds and counts from receipt on this device, not from the message
        // timestamp. Example: exp 3600 gives expiresAt = now + 3,600,000.
        val expiresIn = payload.optInt("exp", 0)
        val localMessage = Message(
            id = sentId,
            chatId = chatId,
            sender = sender,
            timestamp = if (timestamp > 0) timestamp else System.currentTimeMillis(),
            kind = kind,
            text = payload.optString("text"),
            file = fileRef,
            status = 2,
            outgoing = false,
            expiresAt = if (expiresIn > 0) System.currentTimeMillis() + expiresIn * 1000L else 0,
            reply = payload.optJSONObject("reply")?.let {
                ReplyRef(it.getString("id"), it.optString("s"), it.optString("p"))
            },
            forward = if (payload.has("fwd")) payload.optString("fwd") else null,
            protectedContent = payload.optBoolean("nofwd"),
            duration = payload.optLong("dur"),
            extra = when {
                // extra by kind: a sticker keeps its pack JSON, a round video file gets
                // round:true, and a location gets its parsed point, or a 0,0 point with time 0
                // when it can't be parsed.
                kind == "sticker" -> payload.optJSONObject("pack")?.let { JSONObject().put("pack", it).toString() }
                kind == "file" && payload.optBoolean("round") -> JSONObject().put("round", true).toString()
                kind == "location" -> (LocationHelper.parseLocation(payload.optJSONObject("loc"))
                    ?: LocationPoint(0.0, 0.0, 0f, 0L)).toJson().toString()
                else -> null
            },
            once = if (payload.optBoolean("once") && (kind == "image" || kind == "text")) 1 else 0,
        )
        // The chat id leaves state before the insert, even if the insert is then refused.
        state.value = state.value - chatId
        // A refused insert stops here, before the receipt and notification, so a repeat gets
        // neither a second time.
        if (!database.insertMessage(localMessage)) return

        // delivery receipt
        launchDelivery(
            listOf(sender),
            JSONObject().put("t", "receipt").put("s", 2).put("ids", JSONArray(listOf(sentId))),
            0L,
        )

        // pre-cache small media for offline viewing
        if (kind == "image" || kind == "sticker" || kind == "voice" || localMessage.isRoundVideo)
            // Prefetch skips view-once messages and files of 25,000,000 bytes or more.
            if (localMessage.once == 0 &&
                fileRef != null && fileRef.size < 25_000_000) scope.launch {
                MessageFileLoader(this@AccountManager, localMessage).load()
            }

        when {
            // The open chat is marked read at once, and no notification is posted.
            activeChatId == chatId -> {
                StickerChatHelper.markChatRead(this, chatId)
            }
            else -> {
                // True when our username appears in the message's mentions array.
                val isMention = payload.optJSONArray("mentions")?.let { mentions ->
                    (0 until mentions.length()).any { mentions.optString(it) == getUsername() }
                } ?: false

                // global notification gate; a mute value of -1 mutes without end
                val settings = database
                // Example: with group notifications off, a group message passes only when it
                // mentions us. notif_mute -1 mutes without end, a future timestamp mutes until
                // then, and a past or unreadable value mutes nothing.
                val notificationsAllowed = run {
                    val allGroups = settings.getStringKv("notif_groups") != "0"
                    val notGroup = !chatId.startsWith("g:") || allGroups || isMention
                    val muteUntil = settings.getStringKv("notif_mute")?.toLongOrNull() ?: 0L
                    val mutedAll = muteUntil == -1L || muteUntil > System.currentTimeMillis()
                    notGroup && !mutedAll
                }
                // A sender-set silent flag suppresses the notification but not the storing.
                if (notificationsAllowed && !payload.optBoolean("silent")) {
                    val chat = database.getChat(chatId)
                    // A muted chat still notifies when we are mentioned.
                    if (chat == null || !chat.muted || isMention) {
                        val chatForNotif = database.getChat(chatId)!!
                        val senderName = displayName(sender)
                        val previewText = AttachmentJson.previewText(localMessage)
                        val ctx = context
                        // Nothing is built when the user has turned off notifications for the app.
                        if (NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
                            val appLocked = AppAccessor.lock.isLocked
                            val hidden = chatForNotif.hidden
                            val chatKey = chatForNotif.id
                            // Message text is shown only when the app isn't locked, the chat isn't
                            // hidden and notif_preview isn't "0"; otherwise the generic
                            // notification below is used.
                            if (!appLocked && !hidden &&
                                AppAccessor.messenger.database.getStringKv("notif_preview") != "0") {
                                // Example: a mention in group "Team" from Ann gives "@ Team ·
                                // Ann"; a one-to-one message gives just the sender's name.
                                val title = (if (isMention) "@ " else "") +
                                    (if (chatForNotif.isGroup) chatForNotif.title + " \u00b7 " + senderName else senderName)
                                // Distinct request codes keep the reply and mark-as-read pending
                                // intents of one chat from being treated as the same one.
                                val replyIntent = NotificationHelper.buildReplyAction(
                                    ctx, chatForNotif, "reply", chatKey.hashCode() * 31 + 1, true)
                                val replyBuilder = NotificationCompat.Action.Builder(0, "Reply", replyIntent)
                                // The typed reply comes back under the result key "text".
                                val remoteInput = RemoteInput.Builder("text").build()
                                replyBuilder.addRemoteInput(remoteInput)
                                replyBuilder.setAllowGeneratedReplies(false)
                                replyBuilder.setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                                val replyAction = replyBuilder.build()
                                val readIntent = NotificationHelper.buildReplyAction(
                                    ctx, chatForNotif, "read", chatKey.hashCode() * 31 + 2, false)
                                val readBuilder = NotificationCompat.Action.Builder(0, "Mark as read", readIntent)
                                readBuilder.setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                                readBuilder.setShowsUserInterface(false)
                                val readAction = readBuilder.build()
                                val builder = NotificationCompat.Builder(ctx, "messages")
                                builder.addAction(replyAction)
                                builder.addAction(readAction)
                                builder.setSmallIcon(R.drawable.ic_notify)
                                builder.setContentTitle(title)
                                builder.setContentText(previewText)
                                val style = NotificationCompat.BigTextStyle()
                                style.bigText(previewText)
                                builder.setStyle(style)
                                builder.setAutoCancel(true)
                                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                // With private visibility the lock screen shows the public version
                                // built below, which has no sender or text.
                                builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                                // version shown on the lock screen
                                val publicBuilder = NotificationCompat.Builder(ctx, "messages")
                                publicBuilder.setSmallIcon(R.drawable.ic_notify)
                                publicBuilder.setContentTitle("RA1")
                                publicBuilder.setContentText("New message")
                                builder.setPublicVersion(publicBuilder.build())
                                // A hidden chat's notification opens the app without naming the
                                // chat.
                                builder.setContentIntent(NotificationHelper.buildChatPendingIntent(ctx, if (hidden) null else chatKey))
                                val notification: Notification = builder.build()
                                // One notification per chat: the id is the chat id's hash, so a
                                // newer message replaces the older one, and the "clear" event
                                // cancels by the same id.
                                NotificationManagerCompat.from(ctx).notify(chatKey.hashCode(), notification)
                            } else {
                                // Generic fallback: no sender, no text, no actions.
                                val builder = NotificationCompat.Builder(ctx, "messages")
                                builder.setSmallIcon(R.drawable.ic_notify)
                                builder.setContentTitle("RA1")
                                builder.setContentText("New message")
                                builder.setAutoCancel(true)
                                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                builder.setContentIntent(NotificationHelper.buildChatPendingIntent(ctx, if (hidden) null else chatKey))
                                val notification: Notification = builder.build()
                                NotificationManagerCompat.from(ctx).notify(chatKey.hashCode(), notification)
                            }
                        }
                    }
                }
            }
        }

        // send our profile if it has not been sent to them yet
        if (!database.isProfileSent(sender)) {
            // Each contact gets our profile until sendProfile records it as sent.
            sendProfile(sender)
        }
    }

    /**
     * Applies a group's membership, name, permissions and tags from an update, or records that we
     * were removed.
     */
    suspend fun handleGroupUpdate(sender: String, payload: JSONObject) {
        val groupId = payload.getString("g")
        val chatId = "g:$groupId"
        val existing = database.getChat(chatId)
        // only a group admin can change membership
        if (existing?.admin != null && !existing.isAdmin(sender)) return
        val members = (0 until payload.getJSONArray("members").length())
            .map { payload.getJSONArray("members").getString(it) }
        // A member list without us means we were removed: we drop ourselves from the stored list
        // and post a notice. For a group we don't have, nothing is stored.
        if (getUsername() !in members) {
            // we were removed
            if (existing != null) {
                database.upsertGroup(existing.members - getUsername(), groupId, existing.title, existing.admin)
                StickerChatHelper.sendSystemMessage(this, existing.id,
                    "${displayName(sender)} removed you")
            }
            return
        }

        members.filter { it != getUsername() }.forEach { database.insertContact(it) }
        // An existing group keeps its stored admin; only a new group takes "admin" from the
        // payload, defaulting to the sender.
        val adminId = existing?.admin ?: payload.optString("admin", sender)
        database.upsertGroup(members, groupId, payload.getString("name"), adminId)

        // Extra admins must be members and may not repeat the main admin.
        val groupAdmins = payload.optJSONArray("admins")
            ?.let { array -> (0 until array.length()).map { array.getString(it) } }.orEmpty()
            .filter { it in members && it != adminId }
        // Missing permissions default to "all" for sending and media, and to allowing forwarding.
        val permissions = payload.optJSONObject("perms")
        val tagsJson = payload.optJSONObject("tags")
        // Tags are kept only for members and cut to 16 characters.
        val tags = tagsJson?.keys()?.asSequence()
            ?.filter { it in members }?.associateWith { tagsJson.getString(it).take(16) }.orEmpty()

        database.updateChatPermissions(
            chatId,
            groupAdmins,
            permissions?.optString("send", "all") ?: "all",
            permissions?.optString("media", "all") ?: "all",
            tags,
            permissions?.optBoolean("fwd", true) ?: true,
        )
        // Group emoji are stored only when the sender is trusted.
        if (isTrusted(sender)) EmojiUtils.storeEmoji(this, "es_g_$groupId",
            payload.optJSONObject("es"), "es_g_$groupId")

        // announce add/edit as a system message
        StickerChatHelper.sendSystemMessage(this, chatId,
            if (existing == null) "${displayName(sender)} added you to \"${payload.getString("name")}\""
            else "${displayName(sender)} updated the group")
    }

    /**
     * Stores a contact's profile event: avatar, name, about, forwarding preference, sealed-sender
     * key, style and emoji. buildProfileJson builds the matching payload on the sending side.
     */
    suspend fun handleContactUpdate(user: String, payload: JSONObject) {
        // avatar
        val avatar = payload.optJSONObject("avatar")?.let { AttachmentJson.fromJson(it) }
        // The file name uses the first 8 characters of the attachment id, so an avatar already on
        // disk is not downloaded again. A failed download yields null, and COALESCE below keeps
        // the old avatar.
        val avatarPath = avatar?.let {
            runCatching {
                val file = File(getMediaDir(), "av_${user}_${it.id.take(8)}.jpg")
                if (!file.exists()) downloadFile(it, file)
                file.absolutePath
            }.getOrNull()
        }
        val name = payload.optString("name")
        val about = payload.optString("about")
        database.insertContact(user)
        // name and about are overwritten even when empty; avatar only when a new path exists.
        database.writableDatabase.execSQL(
            "UPDATE contacts SET name=?, about=?, avatar=COALESCE(?, avatar) WHERE username=?",
            arrayOf(name, about, avatarPath, user))
        // A blank name titles the chat with the username.
        database.writableDatabase.execSQL(
            "UPDATE chats SET title=?, avatar=COALESCE(?, avatar) WHERE id=?",
            arrayOf(name.ifBlank { user }, avatarPath, "u:$user"))
        database.bumpVersion()

        // remove avatar if flagged
        if (payload.optBoolean("noAvatar")) {
            // noAvatar clears both stored avatars after the update above.
            database.writableDatabase.execSQL("UPDATE contacts SET avatar=NULL WHERE username=?", arrayOf(user))
            database.writableDatabase.execSQL("UPDATE chats SET avatar=NULL WHERE id=?", arrayOf("u:$user"))
            database.bumpVersion()
        }

        database.writableDatabase.execSQL(
            "UPDATE contacts SET fwd_hide=? WHERE username=?",
            arrayOf(if (payload.optBoolean("hideFwd")) 1 else 0, user))

        // Stored per user as ak_<user>; an update without "ak" deletes the stored key. sendProfile
        // sends our own sealed_ak value under this field.
        val identityKey = payload.optString("ak").takeIf { it.isNotEmpty() }
        if (identityKey != null) database.putStringKv("ak_$user", identityKey) else database.deleteKv("ak_$user")

        // refresh when the presence of a style no longer matches the trusted state
        val style = payload.optJSONObject("style")
        // A style present for an untrusted user, or absent for a trusted one, triggers
        // refreshPremium to recheck the flag.
        if ((style != null) != isTrusted(user))
            scope.launch { refreshPremium(user) }

        // The style is stored whether or not the user is trusted. An absent style writes zeros and
        // an empty title, and the title is cut to 12 characters, as setMyTitle does.
        database.writableDatabase.execSQL(
            "UPDATE contacts SET name_color=?, sparkle=?, title=?, shine=? WHERE username=?",
            arrayOf(style?.optLong("color") ?: 0L,
                if (style?.optBoolean("sparkle") == true) 1 else 0,
                (style?.optString("title") ?: "").take(12),
                if (style?.optBoolean("shine") == true) 1 else 0, user))
        database.bumpVersion()

        // custom emoji
        EmojiUtils.storeEmoji(this, "es_$user", payload.optJSONObject("es"), "es_$user")

        // send our profile if it has not been sent to them yet
        if (!database.isProfileSent(user)) {
            sendProfile(user)
        }
    }

    /**
     * Pins locally, posts our notice and sends a "pin" event to the chat's other members; their
     * handleEvent checks the chat and writes the same flag.
     */
    fun pinMessage(c: String, msgId: String, on: Boolean) {
        val wdb = database.getWritableDatabase()
        wdb.execSQL("UPDATE messages SET pinned=? WHERE id=?", arrayOf(if (on) 1 else 0, msgId))
        database.bumpVersion()
        StickerChatHelper.sendSystemMessage(this@AccountManager, c, if (on) "You pinned a message" else "You unpinned a message")
        val e = JSONObject().put("t", "pin").put("id", msgId).put("on", on)
        if (c.startsWith("g:")) e.put("g", c.removePrefix("g:"))
        val to = getChatRecipients(c)
        launchDelivery(to, e, 0L)
    }

    /**
     * Builds the profile event that handleContactUpdate reads. Style and emoji go only while we
     * are premium; a photo rule of "nobody" sends noAvatar and returns before any avatar work.
     */
    suspend fun buildProfileJson(): JSONObject {
        val db = database
        val p = JSONObject().put("t", "profile").put("name", getName())
        p.put("about", db.getStringKv("my_about") ?: "")
        if (isPremium()) {
            val st = JSONObject().put("color", getColor()).put("sparkle", isSparkle()).put("title", getTitle()).put("shine", isShine())
            p.put("style", st)
            val em = getEsValue()
            if (em != null) runCatching { p.put("es", EmojiUtils.buildEmojiResult(this@AccountManager, em, "es_me")) }
        }
        if (db.getStringKv("priv_fwdname") == "1") p.put("hideFwd", true)
        val photoRule = db.getStringKv("priv_photo") ?: "everyone"
        if (photoRule == "nobody") {
            p.put("noAvatar", true)
            return p
        }
        // No avatar file on disk means no avatar field at all, so peers keep what they stored.
        val avaPath = getAvatarPath() ?: return p
        // The avatar is sent as an uploaded attachment reference, which is cached for 25 days.
        val cachedAvatarRef = db.getStringKv("my_avatar_ref") ?: ""
        val lastUploadTs = db.getStringKv("my_avatar_ts")?.toLongOrNull() ?: 0L
        val nowMs = System.currentTimeMillis()
        // 25 × 24 × 60 × 60 × 1000 = 2,160,000,000 ms. Example: a reference uploaded 10 days ago
        // is reused, one from 26 days ago is uploaded again. saveProfile empties my_avatar_ref so
        // that a new picture is uploaded on the next build.
        val ref = if (cachedAvatarRef.isNotEmpty() && (nowMs - lastUploadTs) < 25L * 24 * 60 * 60 * 1000) {
            // Reuse the cached attachment reference to avoid re-uploading every profile
            AttachmentJson.fromJson(JSONObject(cachedAvatarRef))
        } else {
            // Upload and cache the ref
            val r = encryptUpload(java.io.File(avaPath), "avatar.jpg", "image/jpeg")
            // An upload failure throws out of this method before the cache is written; sendProfile
            // then logs it and leaves profile_sent unset.
            db.putStringKv("my_avatar_ref", AttachmentJson.toJson(r).toString())
            db.putStringKv("my_avatar_ts", System.currentTimeMillis().toString())
            r
        }
        p.put("avatar", AttachmentJson.toJson(ref))
        return p
    }

    /**
     * Toggles our reaction: if our username is already listed under this emoji it is removed,
     * otherwise added, and the same on flag goes to the chat's members. Polls are skipped; their
     * answers travel as "vote" events.
     */
    fun reactToMessage(m: Message, emoji: String) {
        if (m.kind == "poll") return
        val on = !(m.reactions[emoji]?.contains(getUsername()) ?: false)
        val me = getUsername()
        database.toggleReaction(m.id, me, emoji, on)
        val ev = JSONObject().put("t", "react").put("id", m.id).put("e", emoji).put("on", on)
        if (m.chatId.startsWith("g:")) ev.put("g", m.chatId.removePrefix("g:"))
        val to = getChatRecipients(m.chatId)
        launchDelivery(to, ev, 0L)
    }

    /**
     * Refreshes our premium flag from /v1/me; when it has changed, profiles go out to everyone
     * again, since the style fields depend on it. Only contacts already marked premium are
     * rechecked afterwards.
     */
    suspend fun syncPremiumStatus() {
        // Refresh our own premium flag, then the flags of the contacts marked as premium.
        runCatching {
            val meResp = ApiService.execute(ApiService.newAuthRequest("/v1/me").get().build())
            val premium = (meResp as JSONObject).optBoolean("premium")
            val db = database
            val mine = isPremium()
            // clearProfileSent followed by syncAllUsers resends the profile to every contact with
            // a chat.
            if (mine != premium) { db.putStringKv("my_premium", if (premium) "1" else "0"); db.bumpVersion(); db.clearProfileSent(); syncAllUsers() }
        }
        // Each lookup is wrapped separately, so one failing user doesn't stop the rest.
        val contacts = database.getAllContacts().filter { it.premium }
        for (c in contacts) {
            runCatching {
                val r = ApiService.fetchUser(c.username) as JSONObject
                val wasPremium = r.optBoolean("premium")
                database.setPremium(c.username, wasPremium)
            }
        }
    }

    /**
     * Our own chat has no recipients, a group has every member but us, and a one-to-one chat has
     * its other user. Unknown chats give an empty list.
     */
    fun getChatRecipients(chatId: String): List<String> {
        val chat = database.getChat(chatId) ?: return emptyList()
        if (chat.isSelf) return emptyList()
        if (chat.isGroup) return chat.members.filter { it != getUsername() }
        return listOf(chat.userId)
    }

    /**
     * Like syncPremiumStatus, but also stores whoCanMessage when the server returns one, and
     * rechecks the premium flag of every contact.
     */
    suspend fun syncAccountSettings() {
        runCatching {
            val meResp = ApiService.execute(ApiService.newAuthRequest("/v1/me").get().build())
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
        // The random bytes are Base64-encoded, then '/' and '+' are swapped for '_' and '-', which
        // keeps the token free of characters with a meaning in URLs.
        SecureRandom().nextBytes(tb)
        val tok = (Base64Codec.encodeBase64(tb)
            .replace('/', '_')
            .replace('+', '-'))
        // The identity bundle is created under the mutex, like the other session-store writes.
        val reg = mutex.withLock { client.generateIdentity() }

        // The challenge is fetched before any credentials are stored.
        val pc = ApiService.execute(
            ApiService.newAuthRequest("/v1/register/challenge").get().build()
        ) as JSONObject
        // solve the proof-of-work challenge off the caller's thread
        val wrk = withContext(Dispatchers.Default) { NonceSearch(pc.getString("nonce"), pc.getInt("bits")).search() }

        // create account
        val me = ApiService.execute(
            ApiService.newAuthRequest("/v1/register").method("POST", JsonBodies.create(reg
                .put("username", u.trim().lowercase())
                .put("token", tok)
                .put("powNonce", pc.getString("nonce"))
                .put("powWork", wrk)
                .toString(),
                ApiService.jsonMediaType)).build()
        ) as JSONObject

        // save acct
        val un = me.getString("username")
        // The username the server returns is stored, not the one typed.
        database.putStringKv("username", un)
        database.putStringKv("token", tok)
        database.putStringKv("my_name", n.trim())
        database.putStringKv("my_about", "")

        // startSession needs username and token stored first, since it builds the auth token from
        // them.
        startSession()
        // Flag that the login setup still has to be completed.
        database.putStringKv("must_setup_login", "1")
        // A failed device registration is ignored; the account already exists by this point.
        runCatching { CloudCrypto.registerDevice() }
    }

    /** A fresh identity bundle for this phone, made under the same mutex as registerAccount's. */
    suspend fun runLocked(): JSONObject = mutex.withLock { client.generateIdentity() }

    /**
     * Only contacts with a one-to-one chat whose profile isn't marked sent get it; the queued rows
     * then go out through flushOutbox.
     */
    suspend fun syncAllUsers() {
        val chats = database.getAllContacts()
        for (contact in chats) {
            if (database.getChat("u:${contact.username}") != null) {
                val username = contact.username
                if (!database.isProfileSent(username)) sendProfile(username)
            }
        }
        flushOutbox(false)
    }

    /**
     * Reads the image over three fresh streams, since each read consumes its stream: bounds only,
     * a subsampled decode, then EXIF.
     */
    fun writeResizedImage(uri: Uri, dst: File, maxDim: Int, asPng: Boolean) {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)!!.use { stream -> BitmapFactory.decodeStream(stream, null, opts) }
        var sample = 1
        // Doubles the sample while halving once more still leaves a side of at least maxDim.
        // Example: 4000×3000 with maxDim 512 stops at 4 (4000/8 = 500), decoding about 1000×750;
        // the scale below then gives 512×384.
        while (opts.outWidth / (sample * 2) >= maxDim || opts.outHeight / (sample * 2) >= maxDim) sample *= 2
        val decode = BitmapFactory.Options().apply { inSampleSize = sample }
        // A stream that doesn't decode throws "not an image", so callers such as saveProfile stop
        // before touching stored files.
        var bitmap = context.contentResolver.openInputStream(uri)!!.use { stream -> BitmapFactory.decodeStream(stream, null, decode) } ?: throw IllegalArgumentException("not an image")
        // Honor EXIF orientation.
        val degrees = runCatching {
            val orientation = context.contentResolver.openInputStream(uri)!!.use { stream ->
                ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }
            // Only the three rotations are applied; mirrored or unreadable orientations give 0.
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
        // scale is at most 1, so small images are never enlarged.
        val scale = minOf(1f, maxDim.toFloat() / maxOf(bitmap.width, bitmap.height))
        if (scale < 1f) bitmap = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).toInt(),
            (bitmap.height * scale).toInt(),
            true
        )
        // JPEG at quality 85; for PNG the quality value is ignored, as the format is lossless.
        dst.outputStream().use { out ->
            if (asPng) bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            else bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        }
    }

    /**
     * Acknowledges a server event id over the socket.
     */
    fun sendAck(serverEventId: Long) {
        val ack = JSONObject().put("op", "ack").put("id", serverEventId)
        api.send(ack)
    }

    /**
     * Queues a stored message for the chat's recipients and flushes. Status 1 is set at once for a
     * chat with no recipients, such as our own; any failure sets -1, and rows already queued for
     * earlier recipients stay in the outbox.
     */
    suspend fun deliver(messageId: String, chatId: String, wrapper: JSONObject) {
        val recipients = getChatRecipients(chatId)
        if (recipients.isEmpty()) {
            database.setMessageStatus(1, messageId)
            return
        }
        try {
            for (recipient in recipients) {
                // Our profile is queued before the message for anyone who hasn't had it.
                if (!database.isProfileSent(recipient)) sendProfile(recipient)
            }
            sendToUsers(messageId, recipients, wrapper)
        } catch (exc: Exception) {
            Log.w("EVDEZO", "deliver", exc)
            database.setMessageStatus(-1, messageId)
            //Send the system message that the user doesnt exist
            if (exc is ApiException && exc.code == 404) {
                // An ApiException with code 404 adds a notice in the chat.
                StickerChatHelper.sendSystemMessage(this, chatId, "User doesn't exist on this server.")
            }
        }
        flushOutbox(false)
    }

    /** Sends a control event to [to] through the outbox (SendControlJob), returning at once. */
    fun deliver(to: List<String>, payload: JSONObject, ttlMs: Long) {
        // Returns at once; SendControlJob gets the ttl along with the payload.
        scope.launch { SendControlJob(ttlMs, this@AccountManager, to, payload).run() }
    }

    /**
     * Control ids start with ctl:, which markConversationRead and updateChatState skip for status
     * changes. Rows are only queued here; they leave at the next flushOutbox.
     */
    fun launchDelivery(recipients: List<String>, wrapper: JSONObject, delayMs: Long): Job = scope.launch {
        delay(delayMs)
        sendToUsers("ctl:${newUuid()}", recipients, wrapper)
    }

    /**
     * The group id travels without its g: prefix, and receivers add it back. exp carries the chat
     * timer in seconds, and nofwd is set for a group that forbids forwarding.
     */
    fun buildMessageJson(time: Long, chatId: String, id: String, kind: String): JSONObject {
        val wrapper = JSONObject().put("t", "msg").put("id", id).put("ts", time).put("k", kind)
        if (chatId.startsWith("g:")) wrapper.put("g", chatId.removePrefix("g:"))
        // Disappearing messages: the chat's timer travels with every send.
        database.getChat(chatId)?.let {
            if (it.disappearSec > 0) wrapper.put("exp", it.disappearSec)
            if (it.isGroup && !it.allowFwd) wrapper.put("nofwd", true)
        }
        return wrapper
    }

    /**
     * Each due row is deleted before sending; a row for a chat that no longer exists is dropped
     * unsent. ServiceStarter.start runs once when anything was due.
     */
    fun processScheduled() {
        val now = System.currentTimeMillis()
        val later = database.getScheduled(null).filter { it.sendAt <= now }
        for (scheduled in later) {
            database.writableDatabase.delete("scheduled", "id=?", arrayOf(scheduled.scheduledId))
            database.bumpVersion()
            if (database.getChat(scheduled.chatId) == null) continue
            sendText(scheduled.chatId, scheduled.text)
        }
        if (later.isNotEmpty()) ServiceStarter.start(context)
    }

    /**
     * A missing chat counts as allowing forwarding.
     */
    fun shouldNotify(m: Message): Boolean {
        // Protected, one-shot and system, call or location messages never notify.
        return !m.protectedContent && m.once == 0
            && m.kind !in listOf("system", "call", "location") && (database.getChat(m.chatId)?.allowFwd != false)
    }

    /**
     * Order matters: peers get the rename notice over the old identity before the server renames
     * us; then the local contact, stored username and auth token change, and the socket
     * reconnects.
     */
    suspend fun changeUsername(input: String) {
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
        if (!api.connected.value) throw IllegalArgumentException("Not connected to the server. Try again in a moment.")
        val cancel = getUsername()
        val controlId = "ctl:rename:${newUuid()}"
        val notice = JSONObject().put("t", "rename").put("to", next)
        for (contact in database.getAllContacts()) {
            // Each contact is tried separately, so one without reachable keys doesn't stop the
            // rest; all copies share controlId.
            runCatching { sendToUsers(controlId, listOf(contact.username), notice) }
        }
        flushOutbox(true)
        // Wait until the rename notice has left the outbox.
        val deadline = System.currentTimeMillis() + 30_000
        // Polls every 300 ms, for up to 30 s, until no row with controlId remains.
        while (database.countOutbox(controlId) > 0 && System.currentTimeMillis() < deadline) delay(300)
        // Rows still waiting are deleted so they can't go out after an aborted rename, and the
        // server is never asked to rename.
        if (database.countOutbox(controlId) > 0) {
            database.writableDatabase.delete("outbox", "msg_id=?", arrayOf(controlId))
            throw IllegalStateException("Couldn't reach the server. Try again.")
        }
        val body = JSONObject().put("username", next).toString()
            .toRequestBody(ApiService.jsonMediaType)
        ApiService.execute(
            ApiService.newAuthRequest("/v1/username").method("POST", body).build()
        )
        database.renameContact(cancel, next)
        database.putStringKv("username", next)
        // The auth token is username:token, so it must change with the name.
        ApiService.authToken = "$next:${database.getStringKv("token")}"
        // Reconnect under the new credentials.
        api.stop(); api.start()
        database.bumpVersion()
    }

    /**
     * Never sent to ourselves. On success profile_sent is set to 1; on failure only a log line is
     * written and the flag stays, so the next caller tries again.
     */
    suspend fun sendProfile(username: String) {
        if (username == getUsername()) return
        runCatching {
            val json = buildProfileJson()
            // Offer the sealed-sender key only to contacts that are not blocked.
            val cert = database.getStringKv("sealed_ak")
            // The key is left out for blocked contacts and when none is stored.
            if (cert != null && database.getContact(username)?.blocked != true) json.put("ak", cert)
            sendToUsers("ctl:${UUID.randomUUID()}", listOf(username), json)
        }.onSuccess {
            database.writableDatabase.execSQL(
                "UPDATE contacts SET profile_sent=? WHERE username=?",
                arrayOf<Any>(1, username)
            )
        }.onFailure { exc ->
            Log.w("EVDEZO", "profile to $username: ${exc.message}")
        }
    }

    // This part of the class covers file lookup and download,
    // group policy and hide-pin handling, queueing messages for users, the location share stop,
    // session start, chat start and the outbox flush. Members used here but declared in other parts:
    //   fun derivePinKey(pin: String, salt: ByteArray): ByteArray
    //   fun newUuid(): String
    //   fun getChatRecipients(chatId: String): List<String>
    //   fun launchDelivery(list: List<String>, obj: JSONObject, time: Long): Job
    //   fun getUsername(): String
    //   fun getMediaDir(): File

    var counter = 0
    val connectedFlow = MutableStateFlow<Any?>(false)
    val recoveryProgress = MutableStateFlow<Any?>(0L)
    val statusLine = MutableStateFlow<Any?>("Starting…")
    val fileNames = HashMap<String, String>()
    /** Outbox entry id → when it was last offered to the server, to throttle re-sends. */
    val fileCache = HashMap<String, Long>()

    /**
     * Tells the server whether the app is in the foreground; going to the background also clears
     * activeFlow.
     */
    fun setForeground(active: Boolean) {
        running = active
        if (!active) activeFlow.value = false
        api.send(JSONObject().put("op", "state").put("active", active))
    }

    /**
     * Falls back to "file" and application/octet-stream when the provider gives no name or type.
     */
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
        // Requires message.file to be set.
        val ref = message.file!!

        // Already on this device? Reuse it instead of going back to the server.
        ref.localPath?.let {
            val existing = File(it)
            if (existing.exists()) return existing
        }

        // Characters other than word characters, dot, hyphen and space become underscores.
        // Example: id "a/b" and name "pic?.jpg" give "a_b_pic_.jpg".
        val out = File(getMediaDir(), Pattern.compile("[^\\w.\\- ]").matcher(message.id).replaceAll("_") + "_" +
            Pattern.compile("[^\\w.\\- ]").matcher(ref.name).replaceAll("_"))
        downloadFile(ref, out)
        // Recording the path lets the check above reuse the file next time.
        database.setMessageFile(message.id, FileRef.withLocalPath(out.absolutePath, ref))
        return out
    }

    /** Lets admins of a group allow or forbid forwarding and saving its messages. */
    suspend fun setGroupSaving(groupId: String, allowed: Boolean) {
        // Only admins can change it; send, media, admins and tags are written back unchanged.
        val chat = database.getChat("g:$groupId") ?: return
        if (!chat.isAdmin(getUsername())) return
        database.updateChatPermissions(chat.id, chat.admins, chat.sendPerm, chat.mediaPerm, chat.tags, allowed)
        val note = if (allowed) "Forwarding and saving is allowed"
        else "Messages in this group can't be forwarded, copied or saved"
        StickerChatHelper.sendSystemMessage(this, chat.id, note)
        StickerChatHelper.syncGroupState(groupId, chat.members, this)
    }

    /** Ends a location share: marks the message as ended and, if it was ours, tells the chat. */
    fun stopLocationSharing(id: String) {
        // Works on any location message: it is marked ended locally, and only our own share is
        // also removed from LiveShareStore and ended for the chat's members.
        val msg = database.getMessage(id)?.takeIf { it.kind == "location" } ?: return
        database.setMessageExtra(id, LocationHelper.endMarkerJson().toString())
        if (!msg.outgoing) return

        LiveShareStore.saveShares(LiveShareStore.loadShares().filterTo(ArrayList()) { it.id != id })
        LocationNotifier.update(context)

        // The peer's "loc" handler sees the end marker and makes the share final.
        val payload = JSONObject().put("t", "loc").put("id", id)
            .put("loc", LocationHelper.endMarkerJson())
        val chatId = msg.chatId
        if (chatId.startsWith("g:")) payload.put("g", chatId.removePrefix("g:"))
        launchDelivery(getChatRecipients(chatId), payload, 0L)
    }

    /** A null pin removes the hide pin and unhides all hidden chats; otherwise stores a salted hash. */
    fun setHidePin(pin: String?) {
        // A stored value looks like <Base64 salt>:<Base64 hash>. Base64 has no colon, so splitting
        // at ':' is unambiguous.
        if (pin == null) {
            database.deleteKv(PIN_PREF)
            val hiddenIds = database.getChats().filter { it.hidden }.map { it.id }
            database.setChatsHidden(hiddenIds, false)
            return
        }
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        val saltText = Base64Codec.encodeBase64(salt)
        val hash = derivePinKey(pin, salt)
        database.putStringKv(PIN_PREF, saltText + ":" + Base64Codec.encodeBase64(hash))
    }

    /**
     * Encrypts [payload] for each of [users] and stores it in the outbox,
     * fetching a user's key bundle first when there is no session yet.
     */
    suspend fun sendToUsers(msgId: String, users: List<String>, payload: JSONObject) {
        // Encoded once; each recipient's copy is encrypted from the same bytes.
        val bytes = payload.toString().toByteArray(Charsets.UTF_8)
        for (user in users) {
            // Checked under the lock, but the key bundle is fetched without it, so a network call
            // never holds up other session work.
            val hasSession = mutex.withLock {
                client.protocolStore.containsSession(SignalSessionManager.addressOf(user))
            }
            if (!hasSession) {
                val request = ApiService.request("/v1/keys/$user")
                request.get()
                val bundle = ApiService.fetchJson(request.build())
                mutex.withLock {
                    // Rechecked after the fetch, since another coroutine may have set up the
                    // session meanwhile.
                    if (!client.protocolStore.containsSession(SignalSessionManager.addressOf(user))) {
                        client.processPreKeyBundle(bundle)
                    }
                }
            }
            mutex.withLock {
                // cid = message id, user and 8 random characters, e.g. "m1|ann|3f2a9c1d";
                // markConversationRead later receives this cid back. Encryption and the insert
                // happen under one lock, so rows are written in the order the session advanced.
                val cid = msgId + "|" + user + "|" + newUuid().take(8)
                val body = client.encryptMessage(user, bytes)
                val values = ContentValues()
                values.put("cid", cid)
                values.put("msg_id", msgId)
                values.put("to_user", user)
                values.put("body", body)
                values.put("created", System.currentTimeMillis())
                // CONFLICT_REPLACE overwrites a row that clashes with a table constraint instead
                // of failing.
                database.writableDatabase.insertWithOnConflict(
                    "outbox", null, values, SQLiteDatabase.CONFLICT_REPLACE,
                )
            }
        }
    }

    /**
     * Trimmed and cut to 12 characters, the limit handleContactUpdate also applies to received
     * titles.
     */
    fun setMyTitle(v: String) {
        database.putStringKv("my_title", v.trim().take(12))
    }

    /** When a message sent at [sentAt] expires in [chatId], or 0 if the chat has no timer. */
    fun getExpiryTime(sentAt: Long, chatId: String): Long {
        // Example: a 3,600 s timer and sentAt 1,000 give 3,601,000; a chat with 0 or no timer
        // gives 0.
        val seconds = database.getChat(chatId)?.disappearSec?.takeIf { it > 0 }
        if (seconds != null) return seconds * 1000L + sentAt
        return 0L
    }

    /**
     * Needs username and token stored; the auth token is their colon-joined value.
     */
    fun startSession() {
        ApiService.authToken = "${database.getStringKv("username")}:${database.getStringKv("token")}"
        api.connect()
        scope.launch { syncAllUsers() }
    }

    /**
     * Any failure deletes the partly written out file and rethrows; the temp ciphertext in
     * cacheDir is deleted either way.
     */
    suspend fun downloadFile(ref: FileRef, out: File) {
        // Pull the sealed file to a temp file, then decrypt it to [out].
        val enc = File.createTempFile("evdezo_dl", ".bin", context.cacheDir)
        try {
            try {
                @Suppress("BlockingMethodInNonBlockingContext")
                withContext(Dispatchers.IO) { DownloadFileTask(enc, ref.id).work() }
                // ref.key is the Base64 key that encryptUpload generated on the sending side.
                SignalSessionManager.decryptAttachment(Base64Codec.decodeBase64(ref.key), enc, out)
            } catch (t: Exception) {
                out.delete()
                throw t
            }
        } finally {
            enc.delete()
        }
    }

    // ----- Chats ----------------------------------------------------

    suspend fun startChatWith(user: String): String {
        // Input like "@Ann " becomes "ann"; our own name and names the server doesn't know are
        // refused with a message for the user.
        val name = user.trim().lowercase().removePrefix("@")
        if (name == getUsername()) throw IllegalArgumentException("That's you")
        if (!ApiService.userExists(name))
            throw IllegalArgumentException("No user named ${name}")

        val chat = database.ensureContactChat(name)
        // The premium check runs in the background, and the chat id returns at once.
        scope.launch { refreshPremium(name) }
        return chat.id
    }

    /**
     * Offers every outbox entry to the server while connected, skipping
     * entries offered in the last 20 seconds unless [ignoreThrottle] is set.
     * Expired control messages are dropped.
     */
    @Synchronized
    fun flushOutbox(ignoreThrottle: Boolean) {
        // While disconnected nothing is sent and every row stays for a later flush.
        if (!(api.connected.value as Boolean)) return

        val now = System.currentTimeMillis()
        val subs = ArrayList<Pair<OutgoingMessage, ByteArray>>()
        for (m in database.getOutbox()) {
            // Control ids starting with ctl:x carry an expiry: after those five characters, the
            // part past the first colon is read as milliseconds. Example: "ctl:x7:5000" gives 5000
            // and is dropped once now is later; a part that isn't a number never expires.
            if (m.msgId.startsWith("ctl:x")) {
                val exp = m.msgId.substring(5)
                if ((exp.substringAfter(':').toLongOrNull() ?: Long.MAX_VALUE) < now) {
                    // Here the outbox entry is keyed by cid, so both the row and its throttle
                    // stamp are removed together.
                    database.removeOutbox(m.cid)
                    fileCache.remove(m.cid)
                    continue
                }
            }

            // Example: a row offered at 100,000 is skipped at 115,000 (15,000 < 20,000) and
            // offered again at 121,000. With ignoreThrottle, as changeUsername uses, every row is
            // offered.
            if (!ignoreThrottle &&
                now - (fileCache[m.cid] ?: 0L) < 20_000L
            ) continue   // sent recently and presumed en route

            // Rows whose recipient has a sealed-sender access key are collected and sent together
            // at the end; they are stamped before that attempt.
            val key = SealedSenderManager.getAccessKey(this@AccountManager, m.recipient)
            if (key != null) {
                fileCache[m.cid] = now
                subs.add(m to key)
                continue
            }

            val ok = api.send(
                JSONObject().put("op", "send").put("cid", m.cid)
                    .put("to", m.recipient).put("body", Base64Codec.encodeBase64(m.body)),
            )
            // A direct send is stamped only if the socket accepted it, so a refused row is retried
            // at the next flush without the 20 s wait.
            if (ok) fileCache[m.cid] = now
        }

        if (subs.isNotEmpty()) SealedSenderManager.sendGroupedMessages(this@AccountManager, subs)
    }

    // This part of the class holds the profile, settings, location-expiry,
    // upload, wipe and admin-command handling. Members it calls but that live in other parts:
    // fun normalizeCode(input: String): String?
    // fun writeResizedImage(uri: Uri, file: File, maxSize: Int, flag: Boolean)
    // suspend fun sendProfile(username: String): Any?
    // fun stopLocationSharing(id: String)
    // fun flushOutbox(force: Boolean)

    val pendingSends = HashMap<String, Any>()

    /** Resolves an invite link to a user and opens the chat with them. */
    suspend fun openLink(link: String): String {
        // normalizeCode returns null for anything without exactly 8 letters and digits, and that
        // becomes a user-facing error here.
        val code = normalizeCode(link) ?: throw IllegalArgumentException("That doesn't look like an RA1 link")
        val username = ApiService.resolveLink(code)
        val chat = database.ensureContactChat(username)
        // Our profile goes to the new contact in the background.
        scope.launch { sendProfile(username) }
        return chat.id
    }

    fun isSecScreensEnabled(): Boolean = database.getStringKv("sec_screens") == "1"

    // The new-chat form's calls: a null result opens the chat, otherwise it is the message to show.
    suspend fun openChatByUsername(user: String, onSelect: (Any?) -> Unit): String? =
        runCatching { startChatWith(user) }.fold({ onSelect(it); null }, { if (it is CancellationException) throw it; it.message ?: "Failed" })

    /**
     * CancellationException is rethrown, so cancelling the caller is not turned into an error
     * message; any other failure becomes its message, or "Failed".
     */
    suspend fun openChatByCode(code: String, onSelect: (Any?) -> Unit): String? =
        runCatching { openLink(code) }.fold({ onSelect(it); null }, { if (it is CancellationException) throw it; it.message ?: "Failed" })

    fun parseCode(code: String): String? = normalizeCode(code)

    /** Closes every location share that is still open but should have ended. */
    fun expireLocationMessages() {
        // Picks location messages whose extra has no end marker, matched as the text "end":true.
        val cursor = database.readableDatabase.rawQuery(
            "SELECT " + ChatDatabase.messageColumns +
                " FROM messages WHERE kind='location' AND (extra IS NULL OR extra NOT LIKE '%\"end\":true%')",
            null
        )
        val messages = cursor.use {
            buildList { while (cursor.moveToNext()) add(ChatDatabase.readMessage(cursor)) }
        }
        for (message in messages) {
            // A share is closed when its record can't be read, or when it has a deadline that has
            // passed; shares without a deadline stay open.
            val share = LocationHelper.fromRecord(message)
            // Only unreadable shares and live ones that are past their end get closed.
            if (share != null && (!share.hasUntil || !share.isOver)) continue
            // Our own shares go through stopLocationSharing so members hear of the end; others are
            // only marked.
            if (message.outgoing) {
                stopLocationSharing(message.id)
            } else {
                database.setMessageExtra(message.id, LocationHelper.endMarkerJson().toString())
            }
        }
    }

    fun isPremium(): Boolean = database.getStringKv("my_premium") == "1"

    /**
     * Saves name, about and, optionally, a new 512-pixel JPEG avatar, then resends the profile to
     * every contact with a chat.
     */
    suspend fun saveProfile(name: String, about: String, avatarUri: Uri?) {
        database.putStringKv("my_name", name.trim())
        database.putStringKv("my_about", about.trim())
        if (avatarUri != null) {
            val dest = File(getMediaDir(), "me_${System.currentTimeMillis()}.jpg")
            // Resizing happens before the old file is deleted, so a failed import leaves the
            // current avatar in place.
            writeResizedImage(avatarUri, dest, 512, false)
            getAvatarPath()?.let { File(it).delete() }
            database.putStringKv("my_avatar", dest.absolutePath)
            // Emptying the reference makes buildProfileJson upload the new picture instead of
            // reusing the cached one.
            database.putStringKv("my_avatar_ref", "")
        }
        database.clearProfileSent()
        database.bumpVersion()
        // Push the new profile to every contact that has a chat.
        val users = database.getAllContacts().map { it.username }
        for (u in users) {
            val cid = "u:$u"
            if (database.getChat(cid) != null) sendProfile(u)
        }
        flushOutbox(false)
    }

    /**
     * Empty string when no account is stored.
     */
    fun getUsername(): String = database.getStringKv("username") ?: ""

    suspend fun encryptUpload(file: File, name: String, mime: String): FileRef {
        // 64 random bytes from the session manager's random source, new for each upload.
        val key = ByteArray(64).also(client.random::nextBytes)
        val encrypted = File.createTempFile("evdezo_up", ".bin", context.cacheDir)
        try {
            file.inputStream().buffered().use { src ->
                encrypted.outputStream().buffered().use { dst -> client.encryptAttachment(key, src, dst) }
            }
            val id = ApiService.uploadFile(encrypted)
            // The size recorded is the plaintext file's length, not the ciphertext's; the temp
            // file is deleted in the finally either way.
            val ref = FileRef(id, Base64Codec.encodeBase64(key), name, mime, file.length(), null)
            return ref
        } finally {
            encrypted.delete()
        }
    }

    /**
     * mkdirs runs on every call, so the folder exists again even after a wipe.
     */
    fun getMediaDir(): File = java.io.File(context.filesDir, "media").also { it.mkdirs() }

    /** Where the secret QR screen writes its pictures for sending, sharing and saving (the FileProvider's cache root). */
    fun qrExportDir(): File = java.io.File(context.cacheDir, "secret_qr").also { it.mkdirs() }

    /** [onStep] hears each part of the wipe once it is done, 0 to 6 (the manual panic screen ticks them off). */
    @JvmOverloads
    fun wipeAllData(forgetMe: Boolean, onStep: (Int) -> Unit = {}) {
        // Services and the socket are stopped before the database is closed and deleted. Most
        // steps are wrapped in runCatching, so one failure doesn't stop the rest.
        runCatching { context.stopService(Intent(context, LocationService::class.java)) }
        runCatching { api.stop() }
        runCatching { context.stopService(Intent(context, ChatService::class.java)) }
        onStep(0)
        database.wiped = true
        runCatching { database.close() }
        context.deleteDatabase("evdezo.db")
        onStep(1)
        // The contents of filesDir and cacheDir are removed; the directories themselves stay.
        listOf(context.filesDir, context.cacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        onStep(2)
        // Android Keystore entries are deleted by alias.
        runCatching {
            java.security.KeyStore.getInstance("AndroidKeyStore").apply {
                load(null); deleteEntry("ra1_voice")
            }
        }
        onStep(3)
        runCatching {
            // commit writes the cleared preferences synchronously, before the keystore key is
            // deleted.
            context.getSharedPreferences("ra1_sec", Context.MODE_PRIVATE).edit().clear().commit()
            runCatching {
                java.security.KeyStore.getInstance("AndroidKeyStore").apply {
                    load(null); deleteEntry("ra1_db")
                }
            }
        }
        onStep(4)
        runCatching {
            val nm = context.getSystemService(NotificationManager::class.java)
            nm?.cancelAll()
        }
        onStep(5)
        onStep(6)
        // With forgetMe the process ends right away; otherwise the caller carries on after step 6.
        if (forgetMe) android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Null when the stored path no longer exists on disk.
     */
    fun getAvatarPath(): String? =
        database.getStringKv("my_avatar")?.takeIf { java.io.File(it).exists() }

    fun getEsValue(): String? = database.getStringKv("my_es")?.takeIf { it.isNotBlank() }

    fun getName(): String = database.getStringKv("my_name") ?: ""

    fun getColor(): Long = database.getStringKv("my_color")?.toLongOrNull() ?: 0L

    fun isShine(): Boolean = database.getStringKv("my_shine") == "1"

    fun isSparkle(): Boolean = database.getStringKv("my_sparkle") == "1"

    fun getTitle(): String = database.getStringKv("my_title") ?: ""

    fun hasUsername(): Boolean = database.getStringKv("username") != null

    /**
     * On unless explicitly "0"; an unset key counts as on.
     */
    fun isRelayEnabled(): Boolean = database.getStringKv("priv_relay") != "0"

    // The settings screens' stores: the keys that the notifications and calls read.
    fun setGroupNotifications(on: Boolean) = database.putStringKv("notif_groups", if (on) "1" else "0")

    /**
     * notif_preview "0" makes handleIncomingMessage use the generic notification text.
     */
    fun setShowMessageText(on: Boolean) = database.putStringKv("notif_preview", if (on) "1" else "0")

    fun setCallPrivacy(rule: String) = database.putStringKv("priv_calls", rule)

    /**
     * Writes the key that isRelayEnabled reads.
     */
    fun setHideIp(on: Boolean) = database.putStringKv("priv_relay", if (on) "1" else "0")

    /** Unhides every hidden chat and drops the hide PIN. */
    fun manageHiddenChats() = setHidePin(null)

    /** A null emoji clears the status; the contacts get the profile again. */
    /** Imports a picture, GIF or animated WebP as an own emoji with the [animation] chosen (Premium: StickerImporter). */
    fun addCustomEmoji(uri: Uri, animation: String) = EmojiUtils.importEmojiFromUri(this, uri, animation)

    /** Imports a .tgs or Lottie .json animation as an own emoji (Premium: StickerImporter). */
    fun importEmojiPack(uri: Uri) = EmojiUtils.importEmojiFromUri(this, uri, "none")

    /**
     * Returns at once; cleanReferences runs on scope.
     */
    fun setEmojiStatus(emoji: String?) {
        scope.launch { cleanReferences(emoji) }
    }

    // ── Admin commands: signed, verified against a fixed EC public key ──────────

    suspend fun handleAdminCommand(message: JSONObject) {
        // A frame without sig is dropped without any admin_ack.
        val id = message.getLong("id")
        val body = Base64Codec.decodeBase64(message.getString("body"))
        val sig = message.optString("sig").ifEmpty { return }
        val sigBytes = Base64Codec.decodeBase64(sig)
        // ECDSA with SHA-256 over the raw body bytes, checked against the embedded EC key in X.509
        // form; any exception counts as invalid.
        val valid = runCatching {
            val pubBytes = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEaWP0LJ/aDQcg50T/KJdi8ALs5CJC0JemHbUgsGUsT8dKEBo/MFb9wSOqfuCAhuezq3+ZVV3tEAp0F5so03vYdA=="

            java.security.KeyFactory.getInstance("EC").generatePublic(
                    java.security.spec.X509EncodedKeySpec(Base64Codec.decodeBase64(pubBytes))
                )
                .let { key ->
                    java.security.Signature.getInstance("SHA256withECDSA").run {
                        initVerify(key); update(body); verify(sigBytes)
                    }
                }
        }.getOrDefault(false)
        if (!valid) {
            Log.w("EVDEZO", "ignored admin command with bad signature")
            return
        }
        // The body is parsed only after the signature holds.
        val cmd = JSONObject(String(body, Charsets.UTF_8))
        fun ack() = api.send(
            JSONObject().put("op", "admin_ack").put("id", id)
        )

        // Replay protection: honour each signed command once, only for us, only while still fresh.
        val nonceKey = "admin_nonce_" + cmd.optString("nonce")
        // Fresh means addressed to our username, with a nonce not seen before, and ts, in seconds,
        // at most 30 days (2,592,000 s) old. Example: a ts 31 days back is stale.
        val fresh = cmd.optString("user") == getUsername() && database.getStringKv(nonceKey) == null &&
                System.currentTimeMillis() / 1000 - cmd.optLong("ts") <= 30L * 24 * 3600
        // Stale or foreign commands are still acknowledged, just not run.
        if (!fresh) {
            ack(); return
        }
        // The nonce is stored and acknowledged before the command runs, so it counts as used even
        // if running it fails.
        database.putStringKv(nonceKey, "1")
        ack()
        when (cmd.optString("cmd")) {
            "reset_lock" -> {
                // reset_lock runs ClearSessionAction on the main thread, then falls through to the
                // notification below.
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.Main, ClearSessionAction(2, null) as suspend CoroutineScope.() -> Unit)
            }

            "wipe" -> {
                // Waits 800 ms, then wipes with forgetMe, which ends the process.
                delay(800)
                wipeAllData(true)
                return
            }

            else -> return
        }
        // Tell the user the app lock was reset.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return
        // Fixed id 4, so a second reset replaces the first notice.
        NotificationManagerCompat.from(context).notify(
            4, NotificationCompat.Builder(context, "messages").apply {
                setSmallIcon(R.drawable.ic_notify)
                setContentTitle("App lock reset")
                setContentText("Your RA1 admin removed the app lock. Set a new one in Profile → App lock.")
                setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("Your RA1 admin removed the app lock. Set a new one in Profile → App lock.")
                )
                setAutoCancel(true)
                // Tapping opens MainActivity in a new task, clearing activities above it.
                val tap = Intent(context, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                setContentIntent(
                    PendingIntent.getActivity(
                        context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }.build()
        )
    }


    // Last, so that every property is set before its first pass.
    /** The five-second tick (ExpiredContentCleaner): expired content goes, due messages and the outbox go out. */
    private val cleaner = scope.launch { with(ExpiredContentCleaner(this@AccountManager)) { makeLifecycleObserver() } }

    /** Loads the server's record of each of [names] into [cache], under "user:" and the name; one that fails is skipped. */
    suspend fun loadState(names: List<String>) {
        // Requests run one after another; a failed user leaves any earlier cache entry in place.
        for (index in names.indices) {
            val name = names[index]
            val key = "user:$name"
            runCatching { ApiService.fetchUser(name) }.onSuccess { cache[key] = it }
        }
    }

    /** A message that could not go out: it shows as failed, and [reason] goes to the log. */
    fun markFailed(msg: Message, reason: String) {
        // Status -1 is the failed state that deliver also sets.
        Log.w("AccountManager", "message ${msg.id} failed: $reason")
        database.setMessageStatus(-1, msg.id)
    }

    /** The name of the sticker pack [id] ("My stickers" for the account's own). */
    fun getPackName(id: String): String = app.backup.StickerChatHelper.getPackName(this, id)
    /**
     * The relay (TURN) address that calls go through while priv_relay is on, else null: the first "turn" URL of the
     * server's /v1/turn reply ([reply], fetched when null), whose credentials are for [username] when one is given.
     */
    suspend fun getRelayUrl(reply: JSONObject?, username: String?): String? {
        // Relay off means no relay address.
        if (!isRelayEnabled()) return null
        val body = reply ?: ApiService.fetchTurnServers() ?: return null
        // A reply issued for another username is rejected.
        if (username != null && body.optString("username") != username) return null
        val urls = body.optJSONArray("urls") ?: return null
        // Example: ["stun:a", "turns:b", "turn:c"] gives "turns:b", since "turns" also starts with
        // "turn"; no match gives null.
        return (0 until urls.length()).map { urls.getString(it) }.firstOrNull { it.startsWith("turn") }
    }
}
