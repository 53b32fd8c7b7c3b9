/*
 * Keeps the app's data in one SQLCipher database: a key-value table, tables for sessions,
 * identities and prekey records, and tables for contacts, chats, messages, outbox, folders,
 * stories and stickers. The helper opens the file with a passphrase chosen at construction,
 * creates the base schema in onCreate, replays the versioned steps in onUpgrade, and in onOpen
 * adds any column, index or table still missing. Many mutators write through getWritableDatabase
 * and then call bumpVersion, whose counter in versionFlow tells observers to re-query. Readers map
 * cursor rows to model objects through the companion's column lists and cursor functions, whose
 * indexes must match those lists. Once wiped is set, every access through the two overridden
 * getters throws.
 */
package app.chat.model

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.backup.AttachmentJson
import app.crypto.DatabaseKeyHelper
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteOpenHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The superclass arguments name the file, pass the passphrase from the block below and set schema
 * version 12, which drives onCreate and onUpgrade. The last true turns on write-ahead logging,
 * which is why createWipeProofSnapshot checkpoints the log before copying the file.
 */
class ChatDatabase(
    private val ctx: Context,
) : SQLiteOpenHelper(
        ctx,
        "evdezo.db",
        run {
            // A database file that is still plain SQLite is opened with an empty passphrase.
            val legacy = DatabaseKeyHelper.isSqliteFile(ctx.getDatabasePath("evdezo.db"))
            /**
             * The file check runs once, while the helper is constructed, so the passphrase chosen
             * here stays fixed for every open this instance makes.
             */
            if (legacy) "" else DatabaseKeyHelper.getDatabasePassphrase(ctx)
        },
        null,
        12,
        0,
        null,
        null,
        true,
    ) {
    // Once true, every getReadableDatabase/getWritableDatabase call throws.
    @Volatile var wiped: Boolean = false

    // Change counter: bumped after mutations so observers re-query.
    private val version = MutableStateFlow(0L)
    // A read-only view of the counter; collectors re-run their queries on each new value. Every
    // bump raises the value, so each one is a change, though a slow collector may see only the
    // latest of several quick bumps.
    val versionFlow: StateFlow<Long> = version

    fun bumpVersion() {
        // update retries its compare-and-set until it wins, so bumps from several threads each add
        // one and none is lost.
        version.update { it + 1 }
    }

    // Both getters check wiped before delegating, and the readableDatabase and writableDatabase
    // properties used throughout go through these overrides, so once the flag is set every access
    // gets an IllegalStateException instead of a connection.
    override fun getReadableDatabase(): SQLiteDatabase {
        if (wiped) error("wiped")
        return super.getReadableDatabase()
    }

    override fun getWritableDatabase(): SQLiteDatabase {
        if (wiped) error("wiped")
        return super.getWritableDatabase()
    }

    override fun onConfigure(db: SQLiteDatabase) {
        // Overwrite deleted content with zeros so removed rows can't be recovered
        // from free pages.
        db.rawQuery("PRAGMA secure_delete=ON", null).use { it.moveToFirst() }
    }

    /** Opens the database, creating or upgrading it, before a pass over its rows (PendingItemsSync). */
    fun load() {
        // Reading the property is enough: getWritableDatabase opens the file and runs onConfigure,
        // onCreate or onUpgrade as needed, then onOpen. It throws once wiped is set.
        writableDatabase
    }

    fun putKv(k: String, v: ByteArray) {
        // k is the primary key, so CONFLICT_REPLACE overwrites the value for an existing key
        // instead of failing. Example: putKv("a", x) then putKv("a", y) leaves one row holding y.
        writableDatabase.insertWithOnConflict("kv", null, ContentValues().apply { put("k", k); put("v", v) }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // Null when the key has no row; a stored null blob also comes back as null, so callers can't
    // tell the two apart.
    fun getKv(k: String): ByteArray? = readableDatabase.rawQuery("SELECT v FROM kv WHERE k=?", arrayOf(k)).use { if (it.moveToFirst()) it.getBlob(0) else null }

    /**
     * Copies the database file as it stands at start-up into the no-backup folder, which a wipe
     * (databases, files and cache) does not reach, for the fallback backup.
     */
    fun createWipeProofSnapshot() {
        readableDatabase.rawQuery("PRAGMA wal_checkpoint(TRUNCATE)", null).use { it.moveToFirst() }
        // A byte-for-byte copy, so the snapshot has the same format and passphrase as the live
        // file. Each call replaces the previous snapshot.
        ctx.getDatabasePath("evdezo.db").copyTo(File(ctx.noBackupFilesDir, "evdezo.snapshot"), overwrite = true)
    }

    fun deleteKv(k: String) {
        // No-op when the key is absent.
        writableDatabase.delete("kv", "k=?", arrayOf(k))
    }

    // substr compares exactly the first prefix.length characters, so % and _ in the prefix are
    // matched literally, unlike with LIKE, and the match is case-sensitive. Example: prefix "ab_"
    // matches "ab_1" but not "abc1" or "AB_1". Rows come back in no set order.
    fun getKeysWithPrefix(prefix: String): List<String> = readableDatabase.rawQuery("SELECT k FROM kv WHERE substr(k, 1, ?) = ?", arrayOf(prefix.length.toString(), prefix)).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(cursor.getString(0))
            }
        }
    }

    fun putStringKv(k: String, v: String) {
        // String.toByteArray() encodes as UTF-8, matching the decode in getStringKv, so a string
        // round-trips through the same kv row as raw bytes.
        putKv(k, v.toByteArray())
    }

    // Null only when the key is missing; any bytes stored under the key are decoded as UTF-8
    // whatever they hold.
    fun getStringKv(k: String): String? = getKv(k)?.toString(Charsets.UTF_8)

    // The table name is pasted into the SQL rather than bound, so it must come from the calling
    // code's own constants. Every row's rec column is returned; with no ORDER BY the order is
    // unspecified.
    fun readRecords(table: String): List<ByteArray> = readableDatabase.rawQuery("SELECT rec FROM $table", null).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(cursor.getBlob(0))
            }
        }
    }

    // table, keyCol and col are pasted into the SQL, while only key is bound. Returns the blob of
    // the first matching row, or null when none matches or its value is null.
    fun readBlob(
        table: String,
        keyCol: String,
        key: String,
        col: String,
    ): ByteArray? = readableDatabase.rawQuery("SELECT $col FROM $table WHERE $keyCol=?", arrayOf(key)).use { if (it.moveToFirst()) it.getBlob(0) else null }

    // sql must hold exactly one ? placeholder, which arg fills. The result is true when the query
    // yields at least one row, so callers add LIMIT 1 to stop early, as deleteFiles does.
    fun hasRow(
        sql: String,
        arg: String,
    ): Boolean = readableDatabase.rawQuery(sql, arrayOf(arg)).use { it.moveToFirst() }

    // whereSql is pasted in and args fill its placeholders in order. LIMIT 1 stops at the first
    // match, so the cost does not grow with the number of matches.
    fun existsWhere(
        table: String,
        whereSql: String,
        vararg args: String,
    ): Boolean = readableDatabase.rawQuery("SELECT 1 FROM $table WHERE $whereSql LIMIT 1", args).use { it.moveToFirst() }

    fun deleteRows(
        table: String,
        whereSql: String,
        vararg args: String,
    ) {
        // Returns nothing, so callers can't learn how many rows were removed; a condition that
        // matches nothing deletes nothing.
        writableDatabase.delete(table, whereSql, args)
    }

    fun insertOrReplace(
        table: String,
        cv: ContentValues,
    ) {
        // REPLACE removes the conflicting row before inserting, so columns absent from cv fall
        // back to their defaults instead of keeping their old values. Example: replacing a chats
        // row with only id and title resets unread to 0.
        writableDatabase.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE)
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The first version's base schema. Later tables and columns come from onUpgrade below, so
        // a fresh install and an upgraded one end with the same schema.
        listOf(
            "CREATE TABLE kv(k TEXT PRIMARY KEY, v BLOB)",
            "CREATE TABLE sessions(addr TEXT PRIMARY KEY, rec BLOB NOT NULL)",
            "CREATE TABLE identities(addr TEXT PRIMARY KEY, key BLOB NOT NULL)",
            "CREATE TABLE prekeys(id INTEGER PRIMARY KEY, rec BLOB NOT NULL)",
            "CREATE TABLE signed_prekeys(id INTEGER PRIMARY KEY, rec BLOB NOT NULL)",
            "CREATE TABLE kyber_prekeys(id INTEGER PRIMARY KEY, rec BLOB NOT NULL)",
            "CREATE TABLE kyber_used(id INTEGER, spk INTEGER, base BLOB, PRIMARY KEY(id, spk, base))",
            "CREATE TABLE sender_keys(addr TEXT, dist TEXT, rec BLOB, PRIMARY KEY(addr, dist))",
            "CREATE TABLE contacts(username TEXT PRIMARY KEY, name TEXT DEFAULT '', about TEXT DEFAULT '', " +
                "avatar TEXT, blocked INTEGER DEFAULT 0, profile_sent INTEGER DEFAULT 0)",
            "CREATE TABLE chats(id TEXT PRIMARY KEY, title TEXT DEFAULT '', avatar TEXT, " +
                "last_text TEXT DEFAULT '', last_ts INTEGER DEFAULT 0, unread INTEGER DEFAULT 0, " +
                "members TEXT DEFAULT '[]', admin TEXT, disappear INTEGER DEFAULT 0)",
            "CREATE TABLE messages(id TEXT PRIMARY KEY, chat_id TEXT, sender TEXT, ts INTEGER, " +
                "kind TEXT, body TEXT, file TEXT, status INTEGER, outgoing INTEGER, " +
                "expires INTEGER DEFAULT 0)",
            "CREATE INDEX messages_chat ON messages(chat_id, ts)",
            "CREATE TABLE outbox(cid TEXT PRIMARY KEY, msg_id TEXT, to_user TEXT, body BLOB, created INTEGER)",
            "CREATE TABLE seen(id INTEGER PRIMARY KEY)",
        ).forEach { db.execSQL(it) }
        // Replaying every step from version 1 to 12 on the new file adds later columns and tables.
        // The columns added here also appear in onOpen's list, where they are then found present
        // and skipped.
        onUpgrade(db, 1, 12)
    }

    // onOpen runs after every successful open: adds any column still missing
    // and creates the indexes and tables that may not exist yet.
    override fun onOpen(db: SQLiteDatabase) {
        // Runs on every open, after onCreate or onUpgrade when either of them ran.
        super.onOpen(db)

        // Columns that must exist on each table; any missing one is added.
        val requiredCols =
            mapOf(
                "chats" to listOf("pinned INTEGER DEFAULT 0", "archived INTEGER DEFAULT 0", "hidden INTEGER DEFAULT 0", "muted INTEGER DEFAULT 0", "draft TEXT DEFAULT ''", "admins TEXT DEFAULT '[]'", "perms TEXT DEFAULT '{}'", "tags TEXT DEFAULT '{}'"),
                "messages" to listOf("pinned INTEGER DEFAULT 0", "origin TEXT", "extra TEXT", "once INTEGER DEFAULT 0", "reply TEXT", "fwd TEXT", "reactions TEXT DEFAULT '{}'", "edited INTEGER DEFAULT 0", "protected INTEGER DEFAULT 0", "dur INTEGER DEFAULT 0"),
                "contacts" to listOf("premium INTEGER DEFAULT 0", "name_color INTEGER DEFAULT 0", "sparkle INTEGER DEFAULT 0", "title TEXT DEFAULT ''", "shine INTEGER DEFAULT 0", "fwd_hide INTEGER DEFAULT 0"),
                "stories" to listOf("extra TEXT"),
                "stickers" to listOf("pack TEXT DEFAULT 'mine'"),
            )

        // Each table is handled inside its own runCatching, so a failure on one table, such as a
        // rejected ALTER, is swallowed and the remaining tables are still checked.
        for ((tbl, cols) in requiredCols) {
            runCatching {
                val existing =
                    db.rawQuery("PRAGMA table_info($tbl)", null).use { c ->
                        generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet()
                    }
                if (existing.isNotEmpty()) { // empty: table doesn't exist yet
                    cols.forEach { col ->
                        val name = col.substringBefore(' ')
                        // The column name is the text before the first space of the definition.
                        // Example: "draft TEXT DEFAULT ''" gives draft, and if chats lacks it,
                        // ALTER TABLE chats ADD COLUMN draft TEXT DEFAULT '' runs, giving existing
                        // rows the default.
                        if (name !in existing) db.execSQL("ALTER TABLE $tbl ADD COLUMN $col")
                    }
                }
            }
        }

        // IF NOT EXISTS makes each statement a no-op once the index exists. Unlike the column loop
        // above, these are not wrapped in runCatching, so an error here propagates out of onOpen.
        db.execSQL("CREATE INDEX IF NOT EXISTS stories_owner ON stories(owner, expires)")
        db.execSQL("CREATE INDEX IF NOT EXISTS messages_pinned ON messages(chat_id, pinned)")
        db.execSQL("CREATE INDEX IF NOT EXISTS folder_chats_chat ON folder_chats(chat_id)")
        // The notes tables are created here rather than in onUpgrade, so a version-12 database,
        // new or old, gains them on its next open without a version change.
        listOf(
            "CREATE TABLE IF NOT EXISTS notes(id TEXT PRIMARY KEY, owner TEXT NOT NULL, ts INTEGER, expires INTEGER, body TEXT, bg INTEGER DEFAULT 0, mood TEXT DEFAULT '', privacy TEXT, audience TEXT DEFAULT '[]', replies INTEGER DEFAULT 1, seen INTEGER DEFAULT 0, pub_id TEXT)",
            "CREATE TABLE IF NOT EXISTS note_views(note_id TEXT NOT NULL, viewer TEXT NOT NULL, ts INTEGER, PRIMARY KEY(note_id, viewer))",
            "CREATE INDEX IF NOT EXISTS notes_owner ON notes(owner, ts)",
        ).forEach { db.execSQL(it) }
    }

    // Each block runs when the stored version is below its threshold, so several can run in one
    // call, and they run in the order written, not by threshold. Example: old=10 runs only the
    // old<12 and old<11 blocks, while old=1, which onCreate passes, runs every block.
    override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {
        if (old < 2) {
            for (sql in listOf(
                "ALTER TABLE chats ADD COLUMN pinned INTEGER DEFAULT 0",
                "ALTER TABLE messages ADD COLUMN pinned INTEGER DEFAULT 0",
                "ALTER TABLE contacts ADD COLUMN premium INTEGER DEFAULT 0",
                "CREATE TABLE IF NOT EXISTS stickers(id TEXT PRIMARY KEY, path TEXT NOT NULL, file TEXT, added INTEGER)",
            )) {
                db.execSQL(sql)
            }
        }
        if (old < 3) {
            for (sql in listOf(
                "ALTER TABLE contacts ADD COLUMN name_color INTEGER DEFAULT 0",
                "ALTER TABLE contacts ADD COLUMN sparkle INTEGER DEFAULT 0",
                "ALTER TABLE contacts ADD COLUMN title TEXT DEFAULT ''",
            )) {
                db.execSQL(sql)
            }
        }
        if (old < 4) {
            db.execSQL("ALTER TABLE contacts ADD COLUMN shine INTEGER DEFAULT 0")
        }
        if (old < 6) {
            db.execSQL(
                "ALTER TABLE chats ADD COLUMN archived INTEGER DEFAULT 0",
            )
        }
        if (old < 10) {
            db.execSQL("ALTER TABLE messages ADD COLUMN origin TEXT")
        }
        // This block and the later old<7 block both create stories; IF NOT EXISTS lets the second
        // pass once the first has run.
        if (old < 7) {
            for (sql in listOf(
                "CREATE TABLE IF NOT EXISTS stories(id TEXT PRIMARY KEY, owner TEXT NOT NULL, " +
                    "ts INTEGER, expires INTEGER, kind TEXT, text TEXT, bg INTEGER, file TEXT, " +
                    "seen INTEGER DEFAULT 0)",
            )) {
                db.execSQL(sql)
            }
        }
        if (old < 12) {
            // Each statement runs on its own so one failure doesn't stop the rest.
            for (sql in listOf(
                "ALTER TABLE messages ADD COLUMN extra TEXT",
                "ALTER TABLE stories ADD COLUMN extra TEXT",
                "ALTER TABLE stickers ADD COLUMN pack TEXT DEFAULT 'mine'",
                "CREATE TABLE IF NOT EXISTS sticker_packs(id TEXT PRIMARY KEY, " +
                    "name TEXT NOT NULL, owner TEXT, manifest TEXT, " +
                    "manifest_ts INTEGER DEFAULT 0, created INTEGER)",
            )) {
                // runCatching swallows the error, for instance when the column already exists or
                // the table is missing, and the loop moves on to the next statement.
                runCatching {
                    db.execSQL(sql)
                }
            }
        }
        // These statements are not wrapped, so one that fails throws out of onUpgrade and the
        // steps after it don't run.
        if (old < 11) {
            for (sql in listOf(
                "ALTER TABLE messages ADD COLUMN once INTEGER DEFAULT 0",
                "ALTER TABLE chats ADD COLUMN hidden INTEGER DEFAULT 0",
                "CREATE TABLE IF NOT EXISTS scheduled(id TEXT PRIMARY KEY, chat_id TEXT NOT NULL, " +
                    "body TEXT NOT NULL, at INTEGER NOT NULL)",
            )) db.execSQL(sql)
        }
        if (old < 9) {
            for (sql in listOf(
                "ALTER TABLE messages ADD COLUMN reply TEXT",
                "ALTER TABLE messages ADD COLUMN fwd TEXT",
                "ALTER TABLE messages ADD COLUMN reactions TEXT DEFAULT '{}'",
                "ALTER TABLE messages ADD COLUMN edited INTEGER DEFAULT 0",
                "ALTER TABLE messages ADD COLUMN protected INTEGER DEFAULT 0",
                "ALTER TABLE messages ADD COLUMN dur INTEGER DEFAULT 0",
                "ALTER TABLE contacts ADD COLUMN fwd_hide INTEGER DEFAULT 0",
                "ALTER TABLE chats ADD COLUMN muted INTEGER DEFAULT 0",
                "ALTER TABLE chats ADD COLUMN draft TEXT DEFAULT ''",
            )) {
                db.execSQL(sql)
            }
        }
        if (old < 8) {
            for (sql in listOf(
                "ALTER TABLE chats ADD COLUMN admins TEXT DEFAULT '[]'",
                "ALTER TABLE chats ADD COLUMN perms TEXT DEFAULT '{}'",
                "ALTER TABLE chats ADD COLUMN tags TEXT DEFAULT '{}'",
            )) {
                db.execSQL(
                    sql,
                )
            }
        }
        if (old < 7) {
            for (sql in listOf(
                "CREATE TABLE IF NOT EXISTS stories(id TEXT PRIMARY KEY, owner TEXT NOT NULL, " +
                    "ts INTEGER, expires INTEGER, kind TEXT, text TEXT, bg INTEGER, file TEXT, " +
                    "seen INTEGER DEFAULT 0)",
                "CREATE TABLE IF NOT EXISTS story_views(story_id TEXT NOT NULL, " +
                    "viewer TEXT NOT NULL, ts INTEGER, PRIMARY KEY(story_id, viewer))",
            )) {
                db.execSQL(
                    sql,
                )
            }
        }
        // The folder tables made here are what the folder_chats index in onOpen and the folder
        // functions below rely on.
        if (old < 5) {
            for (sql in listOf(
                "CREATE TABLE IF NOT EXISTS folders(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "name TEXT NOT NULL, sort INTEGER DEFAULT 0)",
                "CREATE TABLE IF NOT EXISTS folder_chats(folder_id INTEGER NOT NULL, " +
                    "chat_id TEXT NOT NULL, PRIMARY KEY(folder_id, chat_id))",
            )) {
                db.execSQL(sql)
            }
        }
    }

    // Sorted by display name: name when it is non-empty, otherwise username, compared without
    // case. Example: a contact with an empty name and username "zed" sorts after one named "Amy".
    // NOCASE folds ASCII letters only.
    fun getAllContacts(): List<Contact> = readableDatabase.rawQuery("SELECT $CONTACT_COLS FROM contacts ORDER BY COALESCE(NULLIF(name,''),username) COLLATE NOCASE", null).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(cursorToContact(cursor))
            }
        }
    }

    // cursorToContact reads by position, so the SELECT must list CONTACT_COLS in that order.
    fun getContact(u: String): Contact? = readableDatabase.rawQuery("SELECT $CONTACT_COLS FROM contacts WHERE username=?", arrayOf(u)).use {
        if (it.moveToFirst()) {
            cursorToContact(
                it,
            )
        } else {
            null
        }
    }

    fun insertContact(u: String) {
        // OR IGNORE leaves an existing contact untouched; a new row gets the column defaults:
        // empty name and about, not blocked, profile_sent 0.
        writableDatabase.execSQL("INSERT OR IGNORE INTO contacts(username) VALUES(?)", arrayOf(u))
    }

    fun isProfileSent(u: String): Boolean = readableDatabase.rawQuery("SELECT profile_sent FROM contacts WHERE username=?", arrayOf(u)).use {
        // False both for a missing contact and for profile_sent 0.
        it.moveToFirst() && it.getInt(0) == 1
    }

    fun clearProfileSent() {
        // Resets the flag for every contact at once, so isProfileSent reports false for all of
        // them until the flags are set again.
        writableDatabase.execSQL("UPDATE contacts SET profile_sent=0")
    }

    fun setPremium(
        u: String,
        premium: Boolean,
    ) {
        // The premium!=? condition makes an unchanged value write nothing. bumpVersion still fires.
        writableDatabase.execSQL(
            "UPDATE contacts SET premium=? WHERE username=? AND premium!=?",
            arrayOf(if (premium) 1 else 0, u, if (premium) 1 else 0),
        )
        bumpVersion()
    }

    /** Move everything stored under contact [old] to the username [new]. */
    fun renameContact(
        old: String,
        new: String,
    ) {
        // All the steps share one transaction: if any statement throws, endTransaction runs
        // without setTransactionSuccessful and everything rolls back. When old equals new nothing
        // is written, but bumpVersion still fires.
        val wdb = writableDatabase
        wdb.beginTransaction()
        try {
            if (old != new) {
                // Any row already held by new is removed first so the username update can't hit
                // the primary key; old's row carries on under the new name.
                wdb.delete("contacts", "username=?", arrayOf(new))
                wdb.execSQL("UPDATE contacts SET username=? WHERE username=?", arrayOf(new, old))
                // When chats for both old and new already exist, new's messages are moved under the
                // old chat id and its row is dropped. The old chat can then take the id, and the
                // update that follows moves both histories over together.
                if (existsWhere("chats", "id=?", "u:$new") && existsWhere("chats", "id=?", "u:$old")) {
                    wdb.execSQL("UPDATE messages SET chat_id=? WHERE chat_id=?", arrayOf("u:$old", "u:$new"))
                    wdb.delete("chats", "id=?", arrayOf("u:$new"))
                }
                // One-to-one chat ids are "u:" plus the username. The title is replaced only while
                // it still equals the old username. Example: renaming bob to rob turns chat u:bob
                // titled "bob" into u:rob titled "rob", while a title "Bobby" stays.
                wdb.execSQL(
                    "UPDATE chats SET id=?, title=CASE WHEN title=? THEN ? ELSE title END WHERE id=?",
                    arrayOf("u:$new", old, new, "u:$old"),
                )
                // Moves old's messages, including any merged in above, to the renamed chat.
                wdb.execSQL("UPDATE messages SET chat_id=? WHERE chat_id=?", arrayOf("u:$new", "u:$old"))
                // OR IGNORE skips any row whose new (folder_id, chat_id) pair already exists; such
                // a row keeps the old chat id.
                wdb.execSQL("UPDATE OR IGNORE folder_chats SET chat_id=? WHERE chat_id=?", arrayOf("u:$new", "u:$old"))
                wdb.execSQL("UPDATE messages SET sender=? WHERE sender=?", arrayOf(new, old))
                // Session rows use the username plus ".1" as their address. Any row already at the
                // new address is deleted so the update below can't conflict; identities follow the
                // same pattern with the bare username.
                wdb.delete("sessions", "addr=?", arrayOf("$new.1"))
                wdb.execSQL("UPDATE sessions SET addr=? WHERE addr=?", arrayOf("$new.1", "$old.1"))
                wdb.delete("identities", "addr=?", arrayOf(new))
                wdb.execSQL("UPDATE identities SET addr=? WHERE addr=?", arrayOf(new, old))
                wdb.execSQL("UPDATE outbox SET to_user=? WHERE to_user=?", arrayOf(new, old))
                wdb.execSQL("UPDATE chats SET admin=? WHERE admin=?", arrayOf(new, old))
                // Group chats keep members as a JSON array of usernames. Each array holding old is
                // rewritten with new in its place, so ["amy","bob"] becomes ["amy","rob"]. A null
                // members value is read as an empty array.
                wdb.rawQuery("SELECT id, members FROM chats WHERE id LIKE 'g:%'", null).use { cursor ->
                    while (cursor.moveToNext()) {
                        val array = JSONArray(cursor.getString(1) ?: "[]")
                        val members = (0 until array.length()).map { array.getString(it) }
                        if (members.contains(old)) {
                            val updated = members.map { if (it == old) new else it }
                            wdb.execSQL(
                                "UPDATE chats SET members=? WHERE id=?",
                                arrayOf(JSONArray(updated).toString(), cursor.getString(0)),
                            )
                        }
                    }
                }
            }
            wdb.setTransactionSuccessful()
        } finally {
            wdb.endTransaction()
        }
        // Called after the transaction ends, so observers re-query only once the changes are
        // committed or rolled back.
        bumpVersion()
    }

    // Pinned chats come first, then the rest by newest last_ts.
    fun getChats(): List<Chat> = readableDatabase.rawQuery("SELECT $CHAT_COLS FROM chats ORDER BY pinned DESC, last_ts DESC", null).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(cursorToChat(cursor))
            }
        }
    }

    fun getChat(id: String): Chat? = readableDatabase.rawQuery("SELECT $CHAT_COLS FROM chats WHERE id=?", arrayOf(id)).use { if (it.moveToFirst()) cursorToChat(it) else null }

    // Creates the contact if needed, then its u: chat. OR IGNORE keeps an existing chat's title
    // and avatar; a new chat takes the contact's displayName, falling back to the username. The
    // row exists after either outcome of the insert, so getChat finds it.
    fun ensureContactChat(u: String): Chat {
        insertContact(u)
        val title = getContact(u)?.displayName ?: u
        writableDatabase.execSQL("INSERT OR IGNORE INTO chats(id,title,avatar) VALUES(?,?,?)", arrayOf("u:$u", title, getContact(u)?.avatar))
        bumpVersion()
        return getChat("u:$u")!!
    }

    fun upsertGroup(
        members: List<String>,
        groupId: String,
        title: String,
        admin: String?,
    ) {
        // Group chat ids are "g:" plus groupId. The bare INSERT makes sure a row exists, so the
        // UPDATE that follows always has one to change.
        val id = "g:$groupId"
        writableDatabase.execSQL("INSERT OR IGNORE INTO chats(id) VALUES(?)", arrayOf(id))
        // Title, members and admin are overwritten on every call. The avatar argument is bound as
        // null, so COALESCE keeps whatever avatar the row already has.
        writableDatabase.execSQL(
            "UPDATE chats SET title=?, members=?, admin=?, avatar=COALESCE(?, avatar) WHERE id=?",
            arrayOf(title, JSONArray(members).toString(), admin, null, id),
        )
        bumpVersion()
    }

    fun setDraft(
        chatId: String,
        text: String,
    ) {
        // No-op when the chat row is missing, though observers are still told to re-query.
        writableDatabase.execSQL("UPDATE chats SET draft=? WHERE id=?", arrayOf(text, chatId))
        bumpVersion()
    }

    fun ensureSavedMessages() {
        // OR IGNORE keeps an existing chat, so last_ts is set to the current time only when s:me
        // is first created. insertMessage leaves s:me out of unread counting.
        writableDatabase.execSQL("INSERT OR IGNORE INTO chats(id,title,last_ts) VALUES(?,?,?)", arrayOf("s:me", "Saved Messages", System.currentTimeMillis()))
        bumpVersion()
        // The result is discarded; the !! throws if the row is still missing.
        getChat("s:me")!!
    }

    /** Deletes every chat whose id starts with "a:". */
    fun deleteChatsWithAPrefix() {
        // The ids are collected and the cursor closed before any deletion starts, so deleteChat
        // never runs while this query is open. LIKE ignores ASCII case, so ids starting "A:" match
        // too.
        val ids =
            readableDatabase.rawQuery("SELECT id FROM chats WHERE id LIKE 'a:%'", null).use { cursor ->
                buildList<String?> {
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
        for (id in ids) {
            // Each deleteChat removes the messages, their files, the folder links and the row, and
            // bumps the version itself.
            deleteChat(id!!)
        }
    }

    // readMessage reads by position, so messageColumns fixes the column order.
    fun getMessage(id: String): Message? = readableDatabase.rawQuery("SELECT $messageColumns FROM messages WHERE id=?", arrayOf(id)).use {
        if (it.moveToFirst()) {
            readMessage(
                it,
            )
        } else {
            null
        }
    }

    // The inner query takes the newest limit rows and the outer one puts them back in ascending
    // time. Example: timestamps 1 to 5 with limit 3 give 3, 4, 5 in that order. With limit 1 it
    // yields the newest message, which other methods treat as the chat tip.
    fun recentMessages(
        limit: Int,
        chatId: String,
    ): List<Message> = readableDatabase.rawQuery("SELECT $messageColumns FROM (SELECT * FROM messages WHERE chat_id=? ORDER BY ts DESC LIMIT $limit) ORDER BY ts ASC", arrayOf(chatId)).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(readMessage(cursor))
            }
        }
    }

    // Newest first; only rows whose pinned value is exactly 1 are returned.
    fun pinnedMessages(chatId: String): List<Message> = readableDatabase.rawQuery("SELECT $messageColumns FROM messages WHERE chat_id=? AND pinned=1 ORDER BY ts DESC", arrayOf(chatId)).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(readMessage(cursor))
            }
        }
    }

    /** The messages whose text holds [query] (any case), newest first: the chat list's search. */
    fun searchMessages(query: String): List<Message> = readableDatabase.rawQuery("SELECT $messageColumns FROM messages WHERE instr(lower(body), lower(?)) > 0 ORDER BY ts DESC", arrayOf(query)).use { cursor ->
        buildList {
            // instr finds the query as a plain substring, so % and _ are not wildcards, and
            // SQLite's lower() folds ASCII letters only. Rows with a null body never match.
            while (cursor.moveToNext()) {
                add(readMessage(cursor))
            }
        }
    }

    /** The call log: every chat's "call" entries, newest first. */
    fun callLog(): List<Message> = readableDatabase.rawQuery("SELECT $messageColumns FROM messages WHERE kind=? ORDER BY ts DESC", arrayOf("call")).use { cursor ->
        buildList {
            // Only rows whose kind is exactly "call", from all chats.
            while (cursor.moveToNext()) {
                add(readMessage(cursor))
            }
        }
    }

    fun insertMessage(m: Message): Boolean {
        val wdb = writableDatabase
        val cv =
            ContentValues().apply {
                put("id", m.id)
                put("chat_id", m.chatId)
                put("sender", m.sender)
                put("ts", m.timestamp)
                put("kind", m.kind)
                put("body", m.text)
                // The file column holds JSON with keys id, key, name, mime and size, plus local
                // only when a local path exists; setMessageFile, insertSticker and
                // insertStickerPack write the same shape.
                put(
                    "file",
                    m.file?.let {
                        JSONObject()
                            .apply {
                                put("id", it.id)
                                put("key", it.key)
                                put("name", it.name)
                                put("mime", it.mime)
                                put("size", it.size)
                                it.localPath?.let { l -> put("local", l) }
                            }.toString()
                    },
                )
                put("status", m.status)
                put("outgoing", if (m.outgoing) 1 else 0)
                put("expires", m.expiresAt)
                m.reply?.let {
                    // Short keys id, s and p; readMessage reads them back, requiring id and
                    // defaulting the other two.
                    put("reply", JSONObject().put("id", it.id).put("s", it.sender).put("p", it.preview).toString())
                }
                put("fwd", m.forward)
                put("protected", if (m.protectedContent) 1 else 0)
                put("dur", m.duration)
                put("origin", m.origin)
                put("once", m.once)
                put("extra", m.extra)
            }
        // With CONFLICT_IGNORE, insert returns -1 when the id already exists, so a message
        // delivered twice is stored once and the second call returns false without touching the
        // chat or the version.
        val ok = wdb.insertWithOnConflict("messages", null, cv, SQLiteDatabase.CONFLICT_IGNORE) != -1L
        if (ok) { // roll the chat-list preview forward; unread counts inbound only
            val preview = AttachmentJson.previewText(m)
            // Counts as unread only when incoming, not a system notice and not in s:me. Example:
            // an incoming text in u:amy adds 1; an outgoing one adds 0.
            val unread = if (!m.outgoing && m.kind != "system" && m.chatId != "s:me") 1 else 0
            // last_text always takes this message's preview, while MAX keeps last_ts from moving
            // backward when an older message arrives late. If no chat has this chatId, nothing is
            // updated.
            writableDatabase.execSQL(
                "UPDATE chats SET last_text=?, last_ts=MAX(last_ts, ?), unread=unread+? WHERE id=?",
                arrayOf(preview, m.timestamp, unread, m.chatId),
            )
            bumpVersion()
        }
        return ok
    }

    fun setMessageStatus(
        status: Int,
        msgId: String,
    ) {
        // Status can only rise: the row changes when the new value exceeds the stored one, or when
        // the new value is -1. Example: stored 2 and new 3 writes; stored 3 and new 2 doesn't; new
        // -1 always writes.
        writableDatabase.execSQL("UPDATE messages SET status=? WHERE id=? AND (status<? OR ?=-1)", arrayOf(status, msgId, status, status))
        bumpVersion()
    }

    fun setMessageExtra(
        id: String,
        extra: String?,
    ) {
        // A null extra clears the column.
        writableDatabase.execSQL("UPDATE messages SET extra=? WHERE id=?", arrayOf(extra, id))
        bumpVersion()
    }

    // A null chatId returns every scheduled entry, ordered by due time. The columns go to
    // ScheduledMessage by name.
    fun getScheduled(chatId: String?): List<ScheduledMessage> = readableDatabase.rawQuery("SELECT id,chat_id,body,at FROM scheduled${if (chatId != null) " WHERE chat_id=?" else ""} ORDER BY at", chatId?.let { arrayOf(it) }).use { c ->
        buildList {
            // Columns 0 to 3 are id, chat_id, body and at.
            while (c.moveToNext()) add(
                ScheduledMessage(
                    sendAt = c.getLong(3),
                    scheduledId = c.getString(
                        0,
                    ),
                    chatId = c.getString(1),
                    text = c.getString(2),
                ),
            )
        }
    }

    /** Removes an outbox entry and returns its msg_id. */
    fun removeOutbox(cid: String): String? {
        // msg_id is read before the delete so the caller learns which message the entry belonged
        // to; for an unknown cid both steps find nothing and null comes back.
        val msgId =
            readableDatabase.rawQuery("SELECT msg_id FROM outbox WHERE cid=?", arrayOf(cid)).use {
                if (it.moveToFirst()) {
                    it.getString(
                        0,
                    )
                } else {
                    null
                }
            }
        writableDatabase.delete("outbox", "cid=?", arrayOf(cid))
        return msgId
    }

    // Oldest entry first, by created.
    fun getOutbox(): List<OutgoingMessage> = readableDatabase.rawQuery("SELECT cid,msg_id,to_user,body FROM outbox ORDER BY created", null).use { cursor ->
        buildList {
            while (cursor.moveToNext()) {
                add(
                    OutgoingMessage(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getBlob(3)
                    )
                )
            }
        }
    }

    // COUNT(*) always yields exactly one row, so moveToFirst succeeds and 0 comes back when no
    // entry matches.
    fun countOutbox(msgId: String): Int = readableDatabase.rawQuery("SELECT COUNT(*) FROM outbox WHERE msg_id=?", arrayOf(msgId)).use {
        it.moveToFirst()
        it.getInt(0)
    }

    /** Delete messages: drop their rows, clean their media, and fix the chat-list previews. */
    fun deleteMessages(ids: Collection<String>) {
        // An empty input returns without a transaction or a bumpVersion.
        if (ids.isEmpty()) return
        val wdb = writableDatabase
        wdb.beginTransaction()
        try {
            // The LinkedHashSet drops duplicate chat ids while keeping first-seen order, so each
            // affected chat's preview is rebuilt once.
            val chats = LinkedHashSet<String>()
            val files = ArrayList<String>()
            for (id in ids) {
                // Ids with no stored message are still passed to delete, which then removes
                // nothing.
                getMessage(id)?.let { m ->
                    chats.add(m.chatId)
                    m.file?.localPath?.let(files::add)
                }
                wdb.delete("messages", "id=?", arrayOf(id))
            }
            // Runs after all the rows are gone, so the deleted messages no longer count as
            // references in deleteFiles.
            deleteFiles(files)
            for (chat in chats) {
                // The newest remaining message becomes the preview, or blank text if the chat is
                // now empty. last_ts and unread stay as they were.
                val last = recentMessages(1, chat).firstOrNull()
                val preview = last?.let { AttachmentJson.previewText(it) } ?: ""
                wdb.execSQL("UPDATE chats SET last_text=? WHERE id=?", arrayOf(preview, chat))
            }
            wdb.setTransactionSuccessful()
        } finally {
            wdb.endTransaction()
        }
        bumpVersion()
    }

    fun toggleReaction(
        id: String,
        user: String,
        emoji: String,
        on: Boolean,
    ) {
        // A missing message leaves everything unchanged and skips bumpVersion.
        val m = getMessage(id) ?: return
        // Copies into mutable lists so the Message's own map is left unchanged.
        val map = m.reactions.mapValuesTo(mutableMapOf()) { it.value.toMutableList() }
        // One current reaction per user: clear it everywhere, then apply this one.
        map.values.forEach { it.remove(user) }
        // Example: with reactions {a:[u1,u2], b:[u3]}, u2 turning b on gives {a:[u1], b:[u3,u2]};
        // turning it off gives {a:[u1], b:[u3]} whatever emoji is passed, since the removal above
        // already ran.
        if (on) {
            map.getOrElse(emoji) { mutableListOf() }
                .also { it.add(user) }
                .let { map[emoji] = it }
        }
        // Emoji keys left with no users are dropped before storing.
        val json =
            JSONObject()
                .apply { map.filterValues { it.isNotEmpty() }.forEach { (e, rs) -> put(e, org.json.JSONArray(rs)) } }
        writableDatabase.execSQL("UPDATE messages SET reactions=? WHERE id=?", arrayOf(json.toString(), id))
        bumpVersion()
    }

    /** Replace [user]'s reactions on a message with [emojis]. */
    fun replaceReactions(
        id: String,
        user: String,
        emojis: Set<Int>,
    ) {
        // Unlike toggleReaction, a user may hold several reactions here. Each code becomes its
        // decimal string as the key, and an empty set removes all of the user's reactions.
        val m = getMessage(id) ?: return
        val map = m.reactions.mapValuesTo(mutableMapOf()) { it.value.toMutableList() }
        map.values.forEach { it.remove(user) }
        emojis.forEach { code -> map[code.toString()] = map.getOrElse(code.toString()) { mutableListOf() }.also { it.add(user) } }
        val json = JSONObject().apply { map.filterValues { it.isNotEmpty() }.forEach { (e, rs) -> put(e, org.json.JSONArray(rs)) } }
        writableDatabase.execSQL("UPDATE messages SET reactions=? WHERE id=?", arrayOf(json.toString(), id))
        bumpVersion()
    }

    fun editMessageBody(
        id: String,
        newBody: String?,
    ) {
        // The edit and the preview refresh are separate statements with no surrounding
        // transaction. A null body is stored as null.
        writableDatabase.execSQL("UPDATE messages SET body=?, edited=1 WHERE id=?", arrayOf(newBody, id))
        // Refresh the chat-list preview if this was the tip.
        val m = getMessage(id)
        if (m != null) {
            // Only the newest message by ts is the preview, so editing an older one leaves
            // last_text alone.
            val tip = recentMessages(1, m.chatId).firstOrNull()
            if (tip != null && tip.id == id) {
                writableDatabase.execSQL("UPDATE chats SET last_text=? WHERE id=?", arrayOf(AttachmentJson.previewText(tip), tip.chatId))
            }
        }
        bumpVersion()
    }

    fun setMessageFile(
        msgId: String,
        file: FileRef,
    ) {
        val json =
            JSONObject().apply {
                put("id", file.id); put("key", file.key); put("name", file.name)
                put("mime", file.mime); put("size", file.size)
                file.localPath?.let { put("local", it) }
            }
        // Uses the same JSON keys insertMessage writes, so the column keeps one shape.
        writableDatabase.execSQL("UPDATE messages SET file=? WHERE id=?", arrayOf(json.toString(), msgId))
        bumpVersion()
    }

    /** Wipe a whole chat's history + media + preview. */
    fun deleteChatMessages(chatId: String) {
        // Each file value is parsed with AttachmentJson.fromJson, and the continue skips entries
        // with no local path.
        val files = readableDatabase.rawQuery("SELECT file FROM messages WHERE file IS NOT NULL AND chat_id=?", arrayOf(chatId)).use {
            buildList {
                while (it.moveToNext()) {
                    add(
                        AttachmentJson.fromJson(JSONObject(it.getString(0))).localPath ?: continue,
                    )
                }
            }
        }
        // Rows go before deleteFiles, so this chat's own messages don't keep its files
        // alive. unread is reset, but last_ts stays.
        writableDatabase.delete("messages", "chat_id=?", arrayOf(chatId))
        deleteFiles(files)
        writableDatabase.execSQL("UPDATE chats SET last_text='', unread=0 WHERE id=?", arrayOf(chatId))
        bumpVersion()
    }

    // ── Folders ──────────────────────────────────────────────────────────
    fun getFolders(): List<Folder> = readableDatabase.rawQuery("SELECT id,name FROM folders ORDER BY sort, id", null).use { c ->
        buildList {
            // Ordered by sort, with id breaking ties.
            while (c.moveToNext()) add(Folder(c.getLong(0), c.getString(1)))
        }
    }

    // The name is trimmed before storing. insert returns the new row id, or -1 if the insert
    // fails, and the version is bumped either way.
    fun createFolder(name: String): Long = writableDatabase
        .insert(
            "folders",
            null,
            ContentValues().apply { put("name", name.trim()) },
        ).also { bumpVersion() }

    // folderId is bound as text; because folder_id has integer affinity, SQLite converts the bound
    // value to a number before comparing.
    fun getFolderChatIds(folderId: Long): Set<String> = readableDatabase.rawQuery("SELECT chat_id FROM folder_chats WHERE folder_id=?", arrayOf(folderId.toString())).use {
        buildSet {
            while (it.moveToNext()) add(it.getString(0))
        }
    }

    fun setFolderChats(
        folderId: Long,
        chatIds: Collection<String>,
        include: Boolean,
    ) {
        // Each change is its own statement with no surrounding transaction. Duplicate links are
        // ignored on insert, and removing an absent link deletes nothing. One bumpVersion covers
        // the whole batch.
        for (id in chatIds) {
            if (include) {
                writableDatabase.insertWithOnConflict("folder_chats", null, ContentValues().apply { put("folder_id", folderId); put("chat_id", id) }, SQLiteDatabase.CONFLICT_IGNORE)
            } else {
                writableDatabase.delete("folder_chats", "folder_id=? AND chat_id=?", arrayOf(folderId.toString(), id))
            }
        }
        bumpVersion()
    }

    /** Delete a chat entirely: its messages, folder membership, and the chat row. */
    fun deleteChat(chatId: String) {
        // Messages and their files go first, then folder links, then the chat row.
        // deleteChatMessages bumps the version too, so observers see two bumps.
        deleteChatMessages(chatId)
        writableDatabase.delete("folder_chats", "chat_id=?", arrayOf(chatId))
        writableDatabase.delete("chats", "id=?", arrayOf(chatId))
        bumpVersion()
    }

    /** Hide or unhide the given chats. */
    fun setChatsHidden(
        chatIds: Collection<String>,
        hidden: Boolean,
    ) {
        // One UPDATE per id; ids with no chat row are passed over silently.
        for (id in chatIds) writableDatabase.execSQL("UPDATE chats SET hidden=? WHERE id=?", arrayOf(if (hidden) 1 else 0, id))
        bumpVersion()
    }

    fun updateChatPermissions(
        chatId: String,
        admins: List<String>,
        sendPerm: String,
        mediaPerm: String,
        tags: Map<String, String>,
        fwd: Boolean,
    ) {
        // perms holds send, media and fwd in one JSON object, and cursorToChat reads it back with
        // the defaults "all", "all" and true when a key is absent.
        writableDatabase.execSQL(
            "UPDATE chats SET admins=?, perms=?, tags=? WHERE id=?",
            arrayOf(
                org.json
                    .JSONArray(
                        admins,
                    ).toString(),
                JSONObject().put("send", sendPerm).put("media", mediaPerm).put("fwd", fwd).toString(),
                JSONObject(tags).toString(),
                chatId,
            ),
        )
        bumpVersion()
    }

    // cursorToStory reads by position in STORY_COLS order.
    fun getStory(id: String): Story? = readableDatabase.rawQuery("SELECT $STORY_COLS FROM stories WHERE id=?", arrayOf(id)).use {
        if (it.moveToFirst()) {
            cursorToStory(
                it,
            )
        } else {
            null
        }
    }

    /** Deletes the files at these paths: the attachments of messages whose rows are gone. */
    fun deleteAttachmentFiles(paths: Collection<String>) {
        // Unlike deleteFiles, this removes every path without checking references or asset
        // folders; File.delete returns false for a missing file.
        paths.forEach { java.io.File(it).delete() }
    }

    /** Drop a story entirely, plus its media file and viewer list. */
    fun deleteStory(id: String) {
        // The media file is removed directly, without deleteFiles' reference checks, and before
        // the rows go.
        getStory(id)?.file?.localPath?.let { java.io.File(it).delete() }
        writableDatabase.delete("stories", "id=?", arrayOf(id))
        writableDatabase.delete("story_views", "story_id=?", arrayOf(id))
        bumpVersion()
    }

    // Reads every sticker and searches in memory, so the cost grows with the whole collection.
    fun findSticker(id: String): Sticker? = stickersIn(null).firstOrNull { it.id == id }

    // A null pack lists all stickers, otherwise only that pack. COALESCE treats a null pack as
    // 'mine', the column default, so such rows fall in that pack. Newest added first.
    fun stickersIn(pack: String?): List<Sticker> = readableDatabase.rawQuery("SELECT id,path,file,COALESCE(pack,'mine') FROM stickers${if (pack != null) " WHERE COALESCE(pack,'mine')=?" else ""} ORDER BY added DESC", pack?.let { arrayOf(it) }).use { cursor ->
        buildList {
            while (cursor.moveToNext()) add(Sticker(cursor.getString(0), cursor.getString(1), cursor.getString(2)?.let { AttachmentJson.fromJson(JSONObject(it)) }, cursor.getString(3)))
        }
    }

    fun insertSticker(s: Sticker) {
        writableDatabase.insertWithOnConflict(
            "stickers",
            null,
            ContentValues().apply {
                put("id", s.id)
                put("path", s.path)
                put(
                    "file",
                    s.file?.let {
                        JSONObject().apply {
                            put("id", it.id); put("key", it.key); put("name", it.name)
                            put("mime", it.mime); put("size", it.size); it.localPath?.let { l -> put("local", l) }
                        }.toString()
                    },
                )
                // added is reset on every insert, so re-inserting a sticker moves it to the front
                // of stickersIn.
                put("added", System.currentTimeMillis()); put("pack", s.pack)
            },
            SQLiteDatabase.CONFLICT_REPLACE,
        )
        writableDatabase.execSQL("UPDATE sticker_packs SET manifest=NULL WHERE id=?", arrayOf(s.pack)) // the pack changed, so its manifest is stale
        bumpVersion()
    }

    // ── Sticker packs ────────────────────────────────────────────────────
    fun allStickerPacks(): List<StickerPack> = readableDatabase.rawQuery("SELECT id,name,owner,manifest,manifest_ts FROM sticker_packs ORDER BY created", null).use {
        // Oldest pack first by created; a null owner becomes empty text and a null manifest stays
        // null.
        buildList {
            while (it.moveToNext()) {
                add(
                    StickerPack(
                        it.getString(0),
                        it.getString(1),
                        it.getString(2) ?: "",
                        it.getString(3)?.let { s -> AttachmentJson.fromJson(JSONObject(s)) },
                        it.getLong(4),
                    ),
                )
            }
        }
    }

    // The same whole-table scan as findSticker.
    fun findStickerPack(id: String): StickerPack? = allStickerPacks().firstOrNull { it.id == id }

    fun insertStickerPack(p: StickerPack) {
        writableDatabase.insertWithOnConflict(
            "sticker_packs",
            null,
            ContentValues().apply {
                put("id", p.id); put("name", p.name); put("owner", p.owner)
                put(
                    "manifest",
                    p.manifest?.let {
                        JSONObject().apply {
                            put("id", it.id); put("key", it.key); put("name", it.name)
                            put("mime", it.mime); put("size", it.size); it.localPath?.let { l -> put("local", l) }
                        }.toString()
                    },
                )
                // created is reset on every insert, so a re-inserted pack moves to the end of
                // allStickerPacks.
                put("manifest_ts", p.manifestTs); put("created", System.currentTimeMillis())
            },
            SQLiteDatabase.CONFLICT_REPLACE,
        )
        bumpVersion()
    }

    // True the first time an id is recorded and false when it is already present, so callers can
    // skip ids they have already handled.
    fun markSeen(id: Long) = writableDatabase.insertWithOnConflict("seen", null, ContentValues().apply { put("id", id) }, SQLiteDatabase.CONFLICT_IGNORE) != -1L

    fun deleteFiles(paths: List<String>) {
        // Duplicate paths are handled once.
        paths.distinct().forEach { path ->
            val file = File(path)
            // Files whose parent folder is named stickers or emojis are kept.
            val isAsset = file.parentFile?.name in setOf("stickers", "emojis")
            // The avatar path is read from kv again for each path in the list.
            if (isAsset || path == getStringKv("my_avatar")) return@forEach // never delete app assets or the user's avatar
            // The messages and stories checks match this bare file name anywhere in their stored
            // JSON text, so any row mentioning it keeps the file, while stickers compare the full
            // path. Example: for /x/media/abc.jpg the text abc.jpg is searched.
            val name = file.name
            // Keep the file while any message, story or sticker still references it.
            if (hasRow("SELECT 1 FROM messages WHERE instr(file, ?) > 0 LIMIT 1", name) ||
                hasRow("SELECT 1 FROM stories WHERE instr(file, ?) > 0 LIMIT 1", name) ||
                hasRow("SELECT 1 FROM stickers WHERE path=? LIMIT 1", path)
            ) return@forEach
            // File.delete returns false without throwing when the file is already gone.
            file.delete()
        }
    }

    companion object {
        /**
         * Each list fixes the column order that its cursor function reads by index, so adding a
         * column means changing both together.
         */
        private const val CONTACT_COLS = "username,name,about,avatar,blocked,premium,name_color,sparkle,title,shine,fwd_hide"
        private const val CHAT_COLS = "id,title,avatar,last_text,last_ts,unread,members,admin,disappear,pinned,archived,admins,perms,tags,muted,draft,hidden"
        private const val STORY_COLS = "id,owner,ts,expires,kind,text,bg,file,seen,extra"
        /**
         * Public, unlike the other column lists.
         */
        const val messageColumns = "id,chat_id,sender,ts,kind,body,file,status,outgoing,expires,pinned,reply,fwd,reactions,edited,protected,dur,origin,once,extra"

        /**
         * Fields follow CONTACT_COLS order; name, about and title default to empty text, and each
         * flag counts as true only when it is 1.
         */
        fun cursorToContact(c: Cursor) =
            Contact(
                c.getString(0),
                c.getString(1) ?: "",
                c.getString(2) ?: "",
                c.getString(3),
                c.getInt(4) == 1,
                c.getInt(5) == 1,
                c.getLong(6),
                c.getInt(7) == 1,
                c.getString(8) ?: "",
                c.getInt(9) == 1,
                c.getInt(10) == 1,
            )

        /**
         * kind defaults to "text" and text to empty, and file is parsed only when present.
         */
        fun cursorToStory(c: Cursor) =
            Story(
                c.getString(0),
                c.getString(1),
                c.getLong(2),
                c.getLong(3),
                c.getString(4) ?: "text",
                c.getString(5) ?: "",
                c.getLong(6),
                c.getString(7)?.let { AttachmentJson.fromJson(JSONObject(it)) },
                c.getInt(8) == 1,
                c.getString(9),
            )

        /**
         * Column 12, perms, is parsed three times, once each for send, media and fwd, with
         * defaults "all", "all" and true for absent keys. tags becomes a map from each key to its
         * string value.
         */
        fun cursorToChat(c: Cursor): Chat {
            val members = JSONArray(c.getString(6) ?: "[]")
            return Chat(
                id = c.getString(0),
                title = c.getString(1) ?: "",
                avatar = c.getString(2),
                lastText = c.getString(3) ?: "",
                lastTs = c.getLong(4),
                unread = c.getInt(5),
                members = (0 until members.length()).map { members.getString(it) },
                admin = c.getString(7),
                disappearSec = c.getInt(8),
                pinned = c.getInt(9) == 1,
                archived = c.getInt(10) == 1,
                admins =
                    JSONArray(c.getString(11) ?: "[]")
                        .let { a -> (0 until a.length()).map { a.getString(it) } },
                sendPerm = JSONObject(c.getString(12) ?: "{}").optString("send", "all"),
                mediaPerm = JSONObject(c.getString(12) ?: "{}").optString("media", "all"),
                tags =
                    JSONObject(c.getString(13) ?: "{}")
                        .let { o -> o.keys().asSequence().associateWith { o.getString(it) } },
                allowFwd = JSONObject(c.getString(12) ?: "{}").optBoolean("fwd", true),
                muted = c.getInt(14) == 1,
                draft = c.getString(15) ?: "",
                hidden = c.getInt(16) == 1,
            )
        }

        /**
         * reply needs an "id" key, since getString throws without it, while s and p default to
         * empty. Reaction keys with empty arrays are dropped, matching what toggleReaction stores.
         */
        fun readMessage(c: Cursor): Message =
            Message(
                id = c.getString(0),
                chatId = c.getString(1),
                sender = c.getString(2),
                timestamp = c.getLong(3),
                kind = c.getString(4),
                text = c.getString(5) ?: "",
                file = c.getString(6)?.let { AttachmentJson.fromJson(JSONObject(it)) },
                status = c.getInt(7),
                outgoing = c.getInt(8) == 1,
                expiresAt = c.getLong(9),
                pinned = c.getInt(10) == 1,
                reply =
                    c
                        .getString(11)
                        ?.let { JSONObject(it) }
                        ?.let { ReplyRef(it.getString("id"), it.optString("s"), it.optString("p")) },
                forward = c.getString(12),
                reactions =
                    JSONObject(c.getString(13) ?: "{}")
                        .let { o ->
                            o.keys().asSequence().associateWith { e ->
                                val arr = o.getJSONArray(e)
                                (0 until arr.length()).map { arr.getString(it) }
                            }
                        }.filterValues { it.isNotEmpty() },
                edited = c.getInt(14) == 1,
                protectedContent = c.getInt(15) == 1,
                duration = c.getLong(16),
                origin = c.getString(17),
                once = c.getInt(18),
                extra = c.getString(19),
            )
    }
}
