/*
 * Keeps notes in the notes and note_views SQLite tables, sends them to an audience as
 * per-recipient control messages, and publishes public notes to the server with a signature over a
 * newline-joined canonical string. postNote checks its input and, for public notes, posts a signed
 * copy whose server id becomes pubId. It then resolves the audience, inserts the row, sends one
 * message per recipient and flushes the outbox. Reads hide expired rows through activeNoteFilter.
 * verifyNoteSignature rebuilds the same string that postNote signs, so the field order in the two
 * must stay identical.
 */
package app.tasks

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import app.api.ApiService
import app.backup.Base64Codec
import app.backup.ClockSkew
import app.backup.ContactLister
import app.backup.JsonBodies
import app.chat.model.ChatDatabase
import org.json.JSONArray
import org.json.JSONObject
import org.signal.libsignal.protocol.IdentityKey
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.CancellationException

// Notes (short-lived status text): local storage, private delivery and signed public posting.
object NoteStore {
    val GRADIENTS: List<Pair<Long, Long>> = listOf(
        0xFF1B7A4BL to 0xFF0C1611L, 0xFF00616DL to 0xFF0B1418L,
        0xFF5E35B1L to 0xFF14101EL, 0xFF9C2C5CL to 0xFF180D13L,
        0xFFA35A12L to 0xFF18120CL, 0xFF2A2E36L to 0xFF14161BL)
    val MOODS: List<String> = listOf("", "🔥", "😊", "😂", "😍", "😴", "😢", "😤", "🤔", "🎉",
        "📚", "🎵", "💪", "🙏", "☕")
    /** The moods in the rows of five that the note sheet lays out (a list of them lays them out one a row). */
    val items: List<List<String>> get() = MOODS.chunked(5)
    /**
     * The values are 86,400,000 ms (one day), 604,800,000 ms (seven days) and 0. postNote turns 0
     * into expires=0, which activeNoteFilter treats as never expiring.
     */
    val expiryDurations: List<Long> = listOf(24 * 60 * 60_000L, 7 * 24 * 60 * 60_000L, 0L)

    /**
     * Collections.synchronizedMap synchronizes single get and put calls, but iterating this map
     * still requires holding the map's own lock.
     */
    val noteCache = Collections.synchronizedMap(LinkedHashMap<String, Pair<Long, List<PubNote>?>>())

    /** The public notes' signature checks, by note id (IdentityTrustCheck keeps at most 300). */
    val signatureChecks: MutableMap<String, Boolean> = Collections.synchronizedMap(LinkedHashMap<String, Boolean>())

    /** Keys the Notes screen holds for a while (delayedMapUpdate drops each after six seconds). */
    val pendingMaps = kotlinx.coroutines.flow.MutableStateFlow<Map<String, Pair<*, *>>>(emptyMap())

    /**
     * Counts other owners' notes that are unseen and unexpired, skipping owners marked blocked in
     * contacts; an empty cursor yields 0.
     */
    fun countUnseenNotes(db: ChatDatabase, me: String): Int = db.readableDatabase.rawQuery(
        "SELECT COUNT(*) FROM notes WHERE owner!=? AND seen=0 AND ${activeNoteFilter(System.currentTimeMillis())} " +
            "AND owner NOT IN (SELECT username FROM contacts WHERE blocked=1)", arrayOf(me)
    ).use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
    /**
     * now is spliced into the SQL as a number rather than bound. With now=1000, a row with
     * expires=900 is hidden, while rows with expires=1500 or expires=0 stay.
     */
    fun activeNoteFilter(now: Long): String = "(expires=0 OR expires>$now)"
    /**
     * Returns the most recent viewer first.
     */
    fun getNoteViewers(db: ChatDatabase, noteId: String): List<Pair<String, Long>> =
        db.readableDatabase.rawQuery("SELECT viewer, ts FROM note_views WHERE note_id=? ORDER BY ts DESC", arrayOf(noteId)).use { c ->
            buildList { while (c.moveToNext()) add(c.getString(0) to c.getLong(1)) }
        }
    /**
     * With CONFLICT_IGNORE an ignored insert returns -1, so bumpVersion runs only when a row was
     * actually added. The audience is stored as JSON array text and booleans as 0 or 1.
     */
    fun insertNote(db: ChatDatabase, n: LocalNote) = with(db) {
        val r = writableDatabase.insertWithOnConflict(
            "notes", null, ContentValues().apply {
                put("id", n.id); put("owner", n.owner); put("ts", n.ts); put("expires", n.expires)
                put("body", n.body); put("bg", n.bg); put("mood", n.mood); put("privacy", n.privacy)
                put("audience", JSONArray(n.audience).toString()); put("replies", if (n.replies) 1 else 0)
                put("seen", if (n.seen) 1 else 0); put("pub_id", n.pubId)
            }, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE)
        if (r != -1L) bumpVersion()
    }
    /**
     * The column order here must match the fixed indices used by readNote.
     */
    fun getNotesByOwner(db: ChatDatabase, owner: String): List<LocalNote> =
        db.readableDatabase.rawQuery(
            "SELECT id,owner,ts,expires,body,bg,mood,privacy,audience,replies,seen,pub_id FROM notes " +
            "WHERE owner=? AND ${activeNoteFilter(System.currentTimeMillis())} ORDER BY ts DESC", arrayOf(owner)
        ).use { c -> buildList { while (c.moveToNext()) add(readNote(c)) } }
    /**
     * Deletes the note's view rows along with the note, then bumps the version whether or not any
     * row existed.
     */
    fun deleteNoteRows(db: ChatDatabase, noteId: String) = with(db) {
        writableDatabase.delete("notes", "id=?", arrayOf(noteId))
        writableDatabase.delete("note_views", "note_id=?", arrayOf(noteId)); bumpVersion()
    }
    /**
     * An insert that hits a conflict is ignored, but bumpVersion still runs.
     */
    fun recordNoteView(db: ChatDatabase, noteId: String, viewer: String) = with(db) {
        writableDatabase.insertWithOnConflict("note_views", null, ContentValues().apply {
            put("note_id", noteId); put("viewer", viewer); put("ts", System.currentTimeMillis())
        }, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE); bumpVersion()
    }

    /** Own note only: removes it on the server (if public, failures ignored) and locally, then tells the audience. */
    suspend fun deleteNote(account: AccountManager, n: LocalNote): Unit = with(account) {
        // Silently does nothing for notes owned by someone else.
        if (n.owner != getUsername()) return
        // Any server failure is swallowed, and the local delete and audience notice go ahead
        // regardless.
        n.pubId?.let { runCatching {
            val req = ApiService.newAuthRequest("/v1/notes/$it")
            req.delete()
            ApiService.execute(req.build()) as JSONObject
        } }
        deleteNoteRows(database, n.id)
        if (n.audience.isNotEmpty()) {
            val deletion = JSONObject().put("t", "note_del").put("id", n.id)
            launchDelivery(n.audience, deletion, 0L)
        }
    }

    /**
     * Null columns fall back to defaults, and unparsable audience JSON becomes an empty list.
     */
    fun readNote(c: Cursor) = LocalNote(
        id = c.getString(0), owner = c.getString(1), ts = c.getLong(2), expires = c.getLong(3),
        body = c.getString(4) ?: "", bg = c.getInt(5), mood = c.getString(6) ?: "", privacy = c.getString(7) ?: "contacts",
        audience = try { JSONArray(c.getString(8) ?: "[]").let { a -> (0 until a.length()).map { a.getString(it) } } } catch (e: Throwable) { emptyList() },
        replies = c.getInt(9) == 1, seen = c.getInt(10) == 1, pubId = c.getString(11))
    suspend fun postNote(account: AccountManager,
        body: String, background: Int, mood: String, privacy: String,
        expiresInMs: Long, allowReplies: Boolean, selectedUsernames: List<String>
    ): String = with(account) {
        val bodyText = body.trim()
        // Length is measured in code points, so an emoji stored as a surrogate pair counts as one
        // toward the 500 limit.
        val problem = when {
            bodyText.isEmpty() -> "Write something first"
            bodyText.codePointCount(0, bodyText.length) > 500 -> "Notes are 500 characters max"
            else -> null
        }
        if (problem != null) throw IllegalArgumentException(problem)
        // Only the three values in expiryDurations are accepted.
        require(expiryDurations.contains(expiresInMs)) { "bad duration" }
        val noteId = UUID.randomUUID().toString()
        val created = System.currentTimeMillis()
        val expires = if (expiresInMs > 0) created + expiresInMs else 0L
        // Out-of-range indices are clamped: 9 becomes 5, and -1 becomes 0.
        val bgIdx = background.coerceIn(0, GRADIENTS.lastIndex)
        // Trims the mood to 8 code points. offsetByCodePoints ensures the cut never splits a
        // surrogate pair.
        val safeMood = if (mood.codePointCount(0, mood.length) > 8)
            mood.substring(0, mood.offsetByCodePoints(0, 8)) else mood
        val pubId: String? = if (privacy == "public") {
            // Uses the skew-adjusted clock in seconds. The same value is sent as "created" so that
            // a verifier can rebuild the identical signed string.
            val createdSec = (System.currentTimeMillis() + ClockSkew.offset) / 1000
            // Signed payload: parts joined with '\n'.
            val canon = "ra1-note\n${getUsername()}\n$createdSec\n$bgIdx\n$safeMood\n$bodyText"
            val sig = client.protocolStore.identityKeyPair.privateKey.calculateSignature(canon.toByteArray(Charsets.UTF_8))
            // ttl is sent in seconds, for example 86400 for one day or 0 for no expiry.
            val req = JSONObject().put("req", noteId).put("name", getName().take(40)).put("body", bodyText)
                .put("bg", bgIdx).put("mood", safeMood).put("ttl", expiresInMs / 1000)
                .put("replies", allowReplies).put("sig", Base64Codec.encodeBase64(sig)).put("created", createdSec)
            val httpReq = ApiService.newAuthRequest("/v1/notes")
                .method("POST", JsonBodies.create(req.toString(), ApiService.jsonMediaType))
            (ApiService.execute(httpReq.build()) as JSONObject).getString("id")
        } else null
        // Public notes get an empty audience, so no control messages go out for them.
        val audience = when (privacy) {
            "contacts" -> ContactLister.contacts(account)
            "selected" -> selectedUsernames.distinct().filter { it != getUsername() }.filter { database.getContact(it)?.blocked != true }
            else -> emptyList()
        }
        // The poster's own note is stored already marked as seen.
        insertNote(database, LocalNote(noteId, getUsername(), created, expires, bodyText, bgIdx, safeMood, privacy, audience, allowReplies, seen = true, pubId = pubId))
        if (audience.isNotEmpty()) {
            val control = JSONObject().put("t", "note").put("id", noteId).put("ts", created)
                .put("exp", expires).put("body", bodyText).put("bg", bgIdx).put("mood", safeMood).put("rp", allowReplies).put("p", privacy)
            // One control message per recipient; a failed delivery is only logged.
            for (recipient in audience) {
                runCatching { sendToUsers("ctl:note:$noteId", listOf(recipient), control) }
                    .exceptionOrNull()?.let { if (it is CancellationException) throw it; Log.w("EVDEZO", "note to $recipient: ${it.message}") }
            }
            // The outbox is flushed once, after all messages have been queued.
            flushOutbox(false)
        }
        return noteId
    }

    /**
     * Any exception, such as a malformed signature, yields false instead of propagating.
     */
    fun verifyNoteSignature(key: IdentityKey, note: PubNote, sig: ByteArray, createdSec: Long): Boolean = runCatching {
        val canon = "ra1-note\n${note.user}\n$createdSec\n${note.bg}\n${note.mood}\n${note.body}"
        key.publicKey.verifySignature(canon.toByteArray(Charsets.UTF_8), sig)
    }.getOrDefault(false)

    /** Reply to a public note: resolve author's userId, seed the draft, return chatId to navigate. */
    suspend fun sendNoteReply(account: AccountManager, note: PubNote): String = with(account) {
        // Asks the server for the author's userId, since a public note carries only its own id
        // here.
        val theirUserId = ApiService.replyToNote(note.id)
        val chat = database.ensureContactChat(theirUserId)
        // The draft quotes the first 80 characters of the note body.
        database.setDraft(chat.id, "↩ “${note.body.take(80)}” — ")
        return chat.id
    }

    /** The chat whose screen is open now (MultiActionLambda's effect sets it, OpenChatDisposer clears it). */
    var openChatId: String? = null
}
