package app.tasks

import android.content.ContentValues
import android.content.Context
import app.backup.AppAccessor
import app.backup.ClockSkew
import app.backup.DurationFormat
import app.backup.sendSystemMessage
import app.chat.model.Chat
import app.chat.model.ChatDatabase
import app.location.LocationHelper
import app.notify.WideNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class AccountManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val db: ChatDatabase,
    private val contactsFlow: MutableStateFlow<List<Chat>>,
    private val _remoteDeletes: MutableSharedFlow<List<String>>
) {

    var activeChatId: String? = null

    /** chatId -> (typing user, time in ms until the indicator expires). */
    val typingByChat = MutableStateFlow<Map<String, Pair<String, Long>>>(emptyMap())

    /**
     * Handle one decrypted event. [from] is the sender's username, [ts] the
     * event's timestamp.
     */
    suspend fun handleEvent(from: String, ts: Long, e: org.json.JSONObject) {
        val t = e.optString("t")
        when (t) {
            "opened" -> {
                // The peer opened a view-once message we sent.
                val msg = db.getMessage(e.optString("id")) ?: return
                // Events carrying "g" belong to that group's chat, and all others to the sender's
                // direct chat. The message must be in that chat, so a peer can't mark messages
                // from other chats.
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                // Only our own view-once messages move, and only from 1 to 2. Repeated "opened"
                // events change nothing.
                if (msg.chatId == chatId && msg.isMine && msg.once == 1) {
                    db.writableDatabase.execSQL("UPDATE messages SET once=? WHERE id=?",
                        arrayOf<Any>(2, msg.id))
                    db.bumpVersion()
                }
            }
            "typing" -> {
                // Show a live typing indicator unless typing indicators are
                // turned off locally or the signal is more than 8 s old.
                if (db.getStringKv("priv_typing") == "0") return
                // The signal's timestamp is compared with the skew-corrected local clock, so
                // anything over 8 s old is dropped. A timestamp in the future gives a negative age
                // and passes.
                if (System.currentTimeMillis() + ClockSkew.ms - ts > 8_000) return
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                else "u:" + from
                val cur = typingByChat.value
                // The expiry uses the local clock, 6 s after receipt. Each chat keeps one entry,
                // so a later typer replaces the earlier one.
                typingByChat.value = cur + (chatId to (from to System.currentTimeMillis() + 6_000))
            }
            "clear" -> {
                // Clear requests for a direct chat we don't have are ignored.
                if(db.getChat("u:$from") != null){
                    if(e.optBoolean("delete") == true){
                        // The notification id is the hash code of the chat id.
                        WideNotification(context).cancel(("u:$from").hashCode())
                        db.deleteChat("u:$from")
                    }else{
                        db.deleteChatMessages("u:$from")
                        sendSystemMessage("u:$from", "${displayName(from)} cleared the chat history")
                    }
                }
            }
            "rename" -> {
                val newUser = e.optString("to").lowercase()
                // Accepts 3–24 chars of a–z, 0–9, "_" and ".". It refuses a rename to our own
                // username.
                if (newUser.matches("^[a-z0-9_.]{3,24}$".toRegex()) && newUser != username) {
                    db.renameContact(from, newUser)
                    // This keeps the open chat pointing at the renamed contact.
                    if (activeChatId == "u:$from") activeChatId = "u:$newUser"
                    if (db.getChat("u:$newUser") != null) {
                        sendSystemMessage("u:$newUser", "@$from changed their username to @$newUser")
                    }
                }
            }
            "profile" -> handleContactUpdate(from, e)
            "group" -> handleGroupUpdate(from, e)
            "msg" -> handleIncomingMessage(from, ts, e)
            "del"   -> {
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                val chat = db.getChat(chatId) ?: return
                val ids = e.getJSONArray("ids")
                val requested = (0 until ids.length()).map { ids.getString(it) }
                // Unknown ids and ids from other chats are dropped. In a direct chat any message
                // of that chat qualifies. In a group, only the sender's own messages qualify, or
                // any message if the sender is admin.
                val verified = requested.filter { id ->
                    val m = db.getMessage(id) ?: return@filter false
                    m.chatId == chatId &&
                        (!chat.isGroup || m.sender == from || chat.adminId == from)
                }
                // tryEmit does not suspend.
                _remoteDeletes.tryEmit(verified)
                scope.launch { silentDownloadAndSaveMessages(verified) }
            }
            "pin"   -> {
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                val msg = db.getMessage(e.getString("id")) ?: return
                if (msg.chatId != chatId) return
                val on = if (e.optBoolean("on")) 1 else 0
                db.writableDatabase.execSQL("UPDATE messages SET pinned=? WHERE id=?",
                    arrayOf<Any>(on, msg.id))
                db.bumpVersion()
                sendSystemMessage(chatId, "${displayName(from)} ${if (on == 1) "pinned" else "unpinned"} a message")
            }
            "call" -> {
                val calls = AppAccessor.callSignals()
                // The signal runs on the call handler's own scope, so this event returns without
                // waiting for it.
                calls.scope.launch { calls.onSignal(e, from, ts) }
            }
            "gcall" -> {
                val groupCalls = AppAccessor.groupCallSignals()
                groupCalls.scope.launch { groupCalls.onSignal(e, from, ts) }
            }
            "edit"  -> {
                val orig = db.getMessage(e.optString("id")) ?: return
                if (orig.sender != from || orig.kind != "text") return
                db.editMessageBody(orig.id, e.optString("text"))
            }
            "react" -> {
                val msg = db.getMessage(e.optString("id")) ?: return
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else "u:" + from
                // Poll votes are stored through replaceReactions, so reactions on polls are
                // refused.
                if (msg.chatId != chatId || msg.kind == "poll") return
                // The emoji is cut to 8 UTF-16 chars.
                val emo = e.optString("e").take(8)
                db.toggleReaction(msg.id, from, emo, e.optBoolean("on"))
            }
            "leave" -> {
                // getString throws JSONException if "g" is absent.
                val groupId = e.getString("g")
                val group = db.getChat("g:$groupId") ?: return
                // If the sender isn't a member, the list is saved unchanged.
                db.saveGroup(group.members - from, groupId, group.title, group.adminId)
                sendSystemMessage(group.chatId, "${displayName(from)} left the group")
            }
            "receipt" -> {
                val ids = e.getJSONArray("ids")
                for (i in 0 until ids.length()) {
                    // Receipts only apply to our own messages.
                    val msg = db.getMessage(ids.getString(i))?.takeIf { it.isMine } ?: continue
                    // getInt throws if "s" is missing. The same status is applied to every listed
                    // id.
                    db.setMessageStatus(e.getInt("s"), msg.id)
                }
            }
            "note_react", "note_del", "note_seen" -> {
                val note = db.readableDatabase.rawQuery(
                    "SELECT id,owner,ts,expires,body,bg,mood,privacy,audience,replies,seen,pub_id FROM notes WHERE id=?",
                    arrayOf(e.optString("id"))
                ).use { c -> if (c.moveToFirst()) NoteStore.readNote(c) else null } ?: return
                when (t) {
                    "note_react" -> {
                        // [from] reacted to MY note with an emoji — record the viewer
                        // and drop a system message pointing at the note.
                        if (note.owner != username || from !in note.audience) return
                        NoteStore.recordNoteView(db, note.noteId, from)
                        val chat = db.ensureContactChat(from)
                        sendSystemMessage(chat.chatId, "${displayName(from)} reacted ${e.optString("e").take(8)} to your note: “${note.body.take(60)}”")
                    }
                    "note_del" -> {
                        // Only the owner may retract a note.
                        if (note.owner != from) return
                        NoteStore.deleteNoteRows(db, note.noteId)
                    }
                    "note_seen" -> {
                        // [from] viewed MY note.
                        if (note.owner != username || from !in note.audience) return
                        NoteStore.recordNoteView(db, note.noteId, from)
                    }
                }
            }
            "loc" -> {
                // Live-location update from [from]: advance the matching
                // base message's `extra`.
                val mine = db.getMessage(e.optString("id")) ?: return
                val chatId = if (e.has("g")) "g:" + e.getString("g") else "u:" + from
                if (mine.chatId != chatId || mine.sender != from || mine.kind != "location") return
                val prevStart = LocationHelper.fromRecord(mine) ?: return
                if (prevStart.ended) return   // already ended — ignore further ticks
                val incoming = LocationHelper.parse(e.optJSONObject("loc")) ?: return
                if (incoming.ended) {
                    db.setMessageExtra(mine.id, LocationHelper.endMarkerJson().toString())
                    return
                }
                // Ticks with an equal or older time are ignored, so a late packet can't move the
                // position backwards.
                if (incoming.t <= prevStart.t) return // stale / out-of-order
                // Keep the earliest positive `until`; an update never sets a
                // deadline the original share did not have.
                val until = if (prevStart.until > 0 && incoming.until > 0)
                    // For example, prev 1000 and incoming 800 give 800. Prev 1000 and incoming 0
                    // give 1000. Prev 0 stays 0.
                    minOf(prevStart.until, incoming.until) else prevStart.until
                val merged = incoming.copy(until = until)
                db.setMessageExtra(mine.id, merged.toJson().toString())
            }
            "story_del" -> {
                // Peer retracted their story.
                val story = db.getStory(e.optString("id")) ?: return
                if (story.storyOwner != from) return
                db.deleteStory(story.storyId)
            }
            "story_seen" -> {
                // A follower watched MY story.
                val myStory = db.getStory(e.optString("id")) ?: return
                if (myStory.storyOwner != username) return
                // A view that hits a constraint is skipped instead of throwing.
                db.writableDatabase.insertWithOnConflict("story_views", null,
                    ContentValues().apply { put("story_id", myStory.storyId); put("viewer", from); put("ts", System.currentTimeMillis()) },
                    android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE)
                db.bumpVersion()
            }
            "vote" -> {
                val vmsg = db.getMessage(e.optString("id")) ?: return
                val chatId = if (e.has("g")) "g:" + e.getString("g") else "u:" + from
                if (vmsg.chatId != chatId || vmsg.kind != "poll") return
                // Unparsable poll JSON gives 0 options, so every pick is rejected.
                val opts = runCatching { org.json.JSONObject(vmsg.text).getJSONArray("o").length() }.getOrDefault(0)
                val multi = runCatching { org.json.JSONObject(vmsg.text).optBoolean("m") }.getOrDefault(false)
                val arr = e.optJSONArray("o") ?: org.json.JSONArray()
                // Non-integers become -1 and are dropped, as are out-of-range indexes and
                // duplicates. With 3 options, [0,2,2,5,"x"] gives {0,2}.
                val picks = (0 until arr.length()).map { arr.optInt(it, -1) }.filter { it in 0 until opts }.toSet()
                // The set keeps array order, so a single-choice poll keeps the first valid pick.
                db.replaceReactions(vmsg.id, from, if (multi) picks else picks.take(1).toSet())
            }
            "timer" -> {
                // A direct timer creates the contact chat if it is missing.
                val chatId = if (e.has("g")) "g:" + e.getString("g")
                             else db.ensureContactChat(from).chatId
                val chat = db.getChat(chatId) ?: return
                // Only members or the admin may change a group's timer.
                if (chat.isGroup && from !in chat.members && chat.adminId != from) return
                val sec = e.getInt("sec")
                db.writableDatabase.execSQL(
                    "UPDATE chats SET disappear=? WHERE id=?", arrayOf<Any>(sec, chatId))
                db.bumpVersion()
                sendSystemMessage(chatId,
                    if (sec == 0) "${displayName(from)} turned off disappearing messages"
                    else "${displayName(from)} set messages to disappear after ${DurationFormat.format(sec)}")
            }
            "story" -> {}
            "note" -> {
                // A contact posted a text note — store it locally.
                val exp = e.optLong("exp")
                val now = System.currentTimeMillis()
                // Reject expired notes and notes that would live longer than 8 days.
                if (exp != 0L && (exp <= now || exp - e.optLong("ts") > 691_200_000L)) return
                val body = e.optString("body").trim()
                val checked = body.trim()
                // Empty bodies and bodies over 500 code points are rejected.
                if (checked.isEmpty() || checked.codePointCount(0, checked.length) > 500) return
                val p = e.optString("p").takeIf { it == "contacts" || it == "selected" } ?: "contacts"
                var mood = e.optString("mood")
                if (mood.codePointCount(0, mood.length) > 8) {
                    // The mood is cut on a code-point boundary so surrogate pairs are not split.
                    mood = mood.substring(0, mood.offsetByCodePoints(0, 8))
                }
                val note = LocalNote(
                    noteId   = e.optString("id").take(64).ifBlank { return },
                    owner    = from,
                    createdAt = minOf(e.optLong("ts"), now),
                    expiresAt = exp,
                    body     = body,
                    bg       = e.optInt("bg").coerceIn(0, NoteStore.GRADIENTS.size - 1),
                    mood     = mood,
                    privacy  = p,
                    audience = emptyList(),
                    allowReplies = e.optBoolean("rp", true),
                    seen     = false,
                    pubId    = null,
                )
                NoteStore.insertNote(db, note)
            }
        }
    }

}
