/*
 * Groups chats, deletes them, shares and imports sticker packs, and marks chats read, using the
 * account's local database and delivery calls. Each group change follows the same order: check the
 * caller's rights on the stored chat, write the new state, add a local system note, then call
 * syncGroupState. syncGroupState re-reads the chat, sends it as a JSON control payload and flushes
 * the outbox. Sticker packs pass from sharePack, which uploads a manifest of encoded stickers, to
 * loadStickerPack, which unpacks it into the cache, and then to importPack, which copies the files
 * into the stickers directory.
 */
package app.backup

import androidx.compose.runtime.snapshots.SnapshotStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.api.ApiException
import app.api.ApiService
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Message
import app.chat.model.Sticker
import app.chat.model.StickerPack
import app.tasks.AccountManager
import app.tasks.PackPreview
import app.tasks.StickerSender
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object StickerChatHelper {

    fun sendSystemMessage(accountManager: AccountManager, chatId: String, text: String) {
        // Empty sender, status 3 and kind "system" mean markChatRead's unread query never selects
        // these notes, so they never produce receipts.
        val system = Message(
            id = AccountManager.newUuid(), chatId = chatId, sender = "",
            timestamp = System.currentTimeMillis(), kind = "system",
            text = text, file = null, status = 3,
            outgoing = false, expiresAt = 0L)
        accountManager.database.insertMessage(system)
    }

    suspend fun updateGroupInfo(
        accountManager: AccountManager,
        groupId: String, name: String, members: ArrayList<String>
    ) {
        val db = accountManager.database
        val existing = db.getChat("g:" + groupId) ?: return
        // Adds the caller and drops repeats; for example [a, b, a] with self "me" gives [a, b,
        // me].
        val clean = (members + accountManager.getUsername()).distinct()
        // Removed members also receive the update
        val include = clean.toSet()
        val previous = existing.members.filter { it !in include }
        // The stored admin is kept, so a rename or member change never moves ownership.
        db.upsertGroup(clean, groupId, name, existing.admin)
        sendSystemMessage(accountManager, "g:" + groupId, "Group updated")
        syncGroupState(groupId, clean + previous, accountManager)
    }

    suspend fun setGroupAdmin(
        accountManager: AccountManager,
        groupId: String, memberKey: String, makeAdmin: Boolean
    ) {
        val chat = accountManager.database.getChat("g:" + groupId) ?: return
        // Only an admin may act, and the owner's admin status can never be changed here.
        if (!chat.isAdmin(accountManager.getUsername()) || chat.isOwner(memberKey)) return
        // distinct keeps the list free of repeats when the member is already an admin.
        val next = if (makeAdmin) (chat.admins + memberKey).distinct()
                   else chat.admins - memberKey
        // Only the admin list changes; the other permissions and tags are written back as they
        // were.
        accountManager.database.updateChatPermissions(
            chat.id, next, chat.sendPerm, chat.mediaPerm, chat.tags, chat.allowFwd)
        val verb = if (makeAdmin) "now an admin" else "no longer an admin"
        sendSystemMessage(accountManager, chat.id, accountManager.displayName(memberKey) + " is " + verb)
        syncGroupState(groupId, chat.members, accountManager)
    }

    suspend fun updateGroupPermissions(
        accountManager: AccountManager,
        groupId: String, sendPerm: String, mediaPerm: String
    ) {
        val chat = accountManager.database.getChat("g:" + groupId) ?: return
        if (!chat.isAdmin(accountManager.getUsername())) return
        accountManager.database.updateChatPermissions(
            chat.id, chat.admins, sendPerm, mediaPerm, chat.tags, chat.allowFwd)
        // The first matching case wins, so sendPerm "admins" hides any media change; sendPerm
        // "all" with mediaPerm "none" gives the media note.
        val note = when {
            sendPerm == "admins" -> "Only admins can send messages now"
            mediaPerm == "none" -> "Media is turned off in this group"
            mediaPerm == "admins" -> "Only admins can send media now"
            else -> "Everyone can send messages and media"
        }
        sendSystemMessage(accountManager, chat.id, note)
        syncGroupState(groupId, chat.members, accountManager)
    }

    suspend fun setGroupTag(
        accountManager: AccountManager,
        groupId: String, memberKey: String, rawTag: String
    ) {
        val chat = accountManager.database.getChat("g:" + groupId) ?: return
        if (!chat.isAdmin(accountManager.getUsername())) return
        // The tag is trimmed and cut to 16 characters; a tag that is blank after trimming removes
        // the member's entry instead.
        val tag = rawTag.trim().take(16)
        val tags = if (tag.isEmpty()) chat.tags - memberKey else chat.tags + (memberKey to tag)
        accountManager.database.updateChatPermissions(
            chat.id, chat.admins, chat.sendPerm, chat.mediaPerm, tags, chat.allowFwd)
        syncGroupState(groupId, chat.members, accountManager)
    }

    /** Sends the group state of [message]'s chat to its members again (SessionStateLoader); a direct chat has none. */
    suspend fun syncGroupState(accountManager: AccountManager, message: Message) {
        // Only "g:" chats carry group state, so a direct chat returns here.
        val chat = accountManager.database.getChat(message.chatId)?.takeIf { it.id.startsWith("g:") } ?: return
        syncGroupState(chat.groupId, chat.members, accountManager)
    }

    /**
     * The payload is built from the chat as stored now, so it holds the state the caller just
     * wrote. include only picks the recipients, and it may name members who are no longer in the
     * chat.
     */
    suspend fun syncGroupState(groupId: String, include: List<String>, accountManager: AccountManager) {
        val chat = accountManager.database.getChat("g:" + groupId) ?: return
        val payload = JSONObject()
            .put("t", "group").put("g", groupId).put("name", chat.title)
            .put("members", JSONArray(chat.members)).put("admin", chat.admin)
            .put("admins", JSONArray(chat.admins))
            .put("perms", JSONObject().put("send", chat.sendPerm).put("media", chat.mediaPerm).put("fwd", chat.allowFwd))
            .put("tags", JSONObject(chat.tags as Map<*, *>))
        // Failures while adding the group emoji set are caught, so the state is still sent without
        // the "es" entry.
        val gEmoji = EmojiUtils.getGroupEmojiSet(accountManager, chat.id)
        if (gEmoji != null) {
            runCatching { payload.put("es", EmojiUtils.buildEmojiResult(accountManager, gEmoji, "es_g_" + groupId)) }
        }
        val self = accountManager.getUsername()
        val others = chat.members.filter { it != self }
        // Introduction errors are ignored and do not stop the sync.
        runCatching { ApiService.introduce(others) }
        for (member in include) {
            // A profile goes only to members not yet marked as having received one.
            if (member != self && !accountManager.database.isProfileSent(member)) accountManager.sendProfile(member)
        }
        runCatching {
            // Each control message gets a fresh "ctl:" id, and the caller is left out of the
            // recipients.
            accountManager.sendToUsers("ctl:" + AccountManager.newUuid(), include.filter { it != self }, payload)
        }
        accountManager.flushOutbox(false)
    }

    fun deleteChats(accountManager: AccountManager, ids: Collection<String>, forEveryone: Boolean) {
        for (chatId in ids) {
            if (chatId.startsWith("g:")) {
                // A "leave" notice is sent only if the caller is still listed as a member.
                accountManager.database.getChat(chatId)?.let { chat ->
                    if (accountManager.getUsername() in chat.members) {
                        // Tell the other members that we left
                        val members = chat.members.filter { it != accountManager.getUsername() }
                        val payload = org.json.JSONObject().put("t", "leave").put("g", chat.groupId)
                        accountManager.launchDelivery(members, payload, 0L)
                    }
                }
            } else if (forEveryone) {
                // Delete on the peer's device too
                accountManager.launchDelivery(listOf(chatId.removePrefix("u:")),
                    org.json.JSONObject().put("t", "clear").put("delete", true), 0L)
            }
            // The notification id is chatId.hashCode(), the same id markChatRead cancels.
            NotificationManagerCompat.from(accountManager.context).cancel(chatId.hashCode())
            // The chat is deleted locally in every case, even when no notice was sent.
            accountManager.database.deleteChat(chatId)
        }
    }

    suspend fun createGroup(
        title: String,
        members: List<String>, accountManager: AccountManager
    ): String {
        // The group id is a UUID without hyphens; the chat id adds "g:" in front.
        val groupId = AccountManager.newUuid().replace("-", "")
        val allMembers = (members + accountManager.getUsername()).distinct()
        // The creator is stored as the group admin.
        accountManager.database.upsertGroup(allMembers, groupId, title, accountManager.getUsername())
        sendSystemMessage(accountManager, "g:" + groupId, "You created the group \"" + title + "\"")
        syncGroupState(groupId, allMembers, accountManager)
        return "g:" + groupId
    }

    /**
     * Saves the group [chatId] under [title] with [members]: a rename or a member added from its
     * chat info. The members get the new state as from updateGroupInfo.
     */
    suspend fun createGroup(accountManager: AccountManager, chatId: String, title: String, members: List<String>) =
        updateGroupInfo(accountManager, chatId.removePrefix("g:"), title, ArrayList(members))

    suspend fun sharePack(accountManager: AccountManager, packId: String): FileRef? {
        val existing = accountManager.database.findStickerPack(packId) ?: return null
        // Reuse the uploaded manifest while it is less than 25 days old
        val cached = existing.manifest
        // 25 days is 2,160,000,000 ms; a newer stored manifest is returned without re-encoding.
        if (cached != null && System.currentTimeMillis() - existing.manifestTs < 25L * 24 * 3600_000L) return cached
        val items = org.json.JSONArray()
        // At most 60 stickers are packed; files that fail to decode are skipped.
        for (sticker in accountManager.database.stickersIn(packId).take(60)) {
            val bmp = BitmapFactory.decodeFile(sticker.path) ?: continue
            val bytes = ByteArrayOutputStream().also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    // API 30 and later use WEBP_LOSSY; older versions use the deprecated WEBP
                    // format, both at quality 82.
                    bmp.compress(Bitmap.CompressFormat.WEBP_LOSSY, 82, it)
                else @Suppress("DEPRECATION") bmp.compress(Bitmap.CompressFormat.WEBP, 82, it)
            }.toByteArray()
            val stickerId = sticker.id
            // The part after the first '_' is kept, so "pack1_07" becomes "07"; an id with no '_'
            // stays whole. This is the reverse of the names importPack builds.
            items.put(org.json.JSONObject().put("id", stickerId.substringAfter('_', stickerId))
                .put("d", Base64Codec.encodeBase64(bytes)))
        }
        // With no encodable sticker there is nothing to share, so null is returned.
        if (items.length() == 0) return null
        // The temp file is deleted in finally, even when the upload throws.
        val tmp = File.createTempFile("pack", ".json", accountManager.context.cacheDir)
        try {
            val json = org.json.JSONObject().put("id", existing.id).put("name", existing.name)
                .put("owner", existing.owner.ifBlank { accountManager.getUsername() }).put("items", items).toString()
            tmp.writeText(json)
            val ref = accountManager.encryptUpload(tmp, "pack.json", "application/json")
            // The ref and time are stored so that calls within 25 days reuse this upload.
            accountManager.database.insertStickerPack(StickerPack(
                existing.id, existing.name, existing.owner, ref, System.currentTimeMillis()))
            return ref
        } finally { tmp.delete() }
    }

    suspend fun loadStickerPack(accountManager: AccountManager, message: Message): PackPreview {
        // The message extra must hold a "pack" object with a file ref under "m" and an "id".
        val ref = JSONObject(message.extra ?: error("no pack")).getJSONObject("pack")
        val manifestRef = AttachmentJson.fromJson(ref.getJSONObject("m"))
        val packsDir = File(accountManager.context.cacheDir, "packs")
        val dir = File(packsDir, ref.getString("id"))
        // The canonical path must lie inside the packs directory; an id such as "../x" resolves
        // outside it and is rejected.
        if (!dir.canonicalPath.startsWith(packsDir.canonicalPath + File.separator)) error("no pack")
        dir.mkdirs()
        val manifestFile = File(dir, "manifest.json")
        // The manifest is downloaded only once per pack directory; an ApiException becomes a
        // readable error.
        if (!manifestFile.exists()) {
            try { accountManager.downloadFile(manifestRef, manifestFile) }
            catch (e: ApiException) { error("This pack is no longer available") }
        }
        val obj = JSONObject(manifestFile.readText())
        val items = obj.getJSONArray("items")
        val previews = (0 until items.length()).map { idx ->
            val item = items.getJSONObject(idx)
            // Characters other than word characters and '-' are removed, so "a/b.c" becomes "abc",
            // which keeps file names inside the pack directory.
            val stickerId = Pattern.compile("[^\\w-]").matcher(item.getString("id")).replaceAll("")
            val file = File(dir, stickerId + ".webp")
            // Files already written are reused, not decoded again.
            if (!file.exists()) file.writeBytes(Base64Codec.decodeBase64(item.getString("d")))
            stickerId to file
        }
        // A missing name defaults to "Stickers" and a missing owner to an empty string.
        return PackPreview(obj.getString("id"), obj.optString("name", "Stickers"), obj.optString("owner"), previews)
    }

    fun addMyStickerToCollection(accountManager: AccountManager, message: Message) {
        val ref = message.file ?: return
        val src = ref.localPath?.let { File(it) } ?: return
        // A message whose local file is gone is ignored.
        if (!src.exists()) return
        val stickerId = AccountManager.newUuid()
        val dest = File(getStickersDir(accountManager), "$stickerId.png")
        src.copyTo(dest, overwrite = true)
        // Stickers saved this way use the pack id "mine", which getPackName shows as "My
        // stickers".
        accountManager.database.insertSticker(Sticker(stickerId, dest.absolutePath, FileRef.withLocalPath(null, ref), "mine"))
    }

    fun hasStickerPack(accountManager: AccountManager, packId: String): Boolean {
        // The same cleaning and 32-character limit as importPack, so the lookup finds the id
        // importPack stores.
        val cleanId = Pattern.compile("[^\\w-]").matcher(packId).replaceAll("").take(32)
        return accountManager.database.findStickerPack(cleanId) != null
    }

    fun importPack(accountManager: AccountManager, preview: PackPreview) {
        var packId = Pattern.compile("[^\\w-]").matcher(preview.id).replaceAll("").take(32)
        // If cleaning leaves nothing, a random 16-character id is used.
        if (packId.isBlank()) packId = AccountManager.newUuid().take(16)
        // An existing pack row is left as it is; a new one has no manifest and timestamp 0.
        if (accountManager.database.findStickerPack(packId) == null) {
            accountManager.database.insertStickerPack(StickerPack(packId, preview.name, preview.owner, null, 0L))
        }
        for ((stickerName, srcFile) in preview.items) {
            val dest = File(getStickersDir(accountManager), "${packId}_$stickerName.webp")
            // Existing sticker files are kept, while a sticker row is inserted for every item.
            if (!dest.exists()) srcFile.copyTo(dest)
            accountManager.database.insertSticker(
                Sticker("${packId}_$stickerName", dest.absolutePath, null, packId))
        }
    }

    fun getPackName(accountManager: AccountManager, id: String): String {
        if (id == "mine") return "My stickers"
        return accountManager.database.findStickerPack(id)?.name ?: "Stickers"
    }

    fun saveSticker(accountManager: AccountManager, packId: String, st: Sticker) {
        // Sending runs on the account's scope; this call returns before it finishes.
        accountManager.scope.launch { StickerSender(accountManager, st, packId).send() }
    }

    fun getStickersDir(accountManager: AccountManager): File =
        File(accountManager.getMediaDir(), "stickers").also { it.mkdirs() }

    fun markChatRead(accountManager: AccountManager, chatId: String) {
        // The "s:me" chat only has its counter and notification cleared, and no receipts are sent.
        val isSelf = chatId == "s:me"
        val db = accountManager.database
        val context = accountManager.context
        if (isSelf) {
            db.writableDatabase.execSQL("UPDATE chats SET unread=0 WHERE id=?", arrayOf(chatId))
            db.bumpVersion()
            NotificationManagerCompat.from(context).cancel(chatId.hashCode())
            return
        }
        // Selects incoming messages below status 3, leaving out system notes.
        val unread = db.readableDatabase.rawQuery(
            "SELECT " + ChatDatabase.messageColumns +
                " FROM messages WHERE chat_id=? AND outgoing=0 AND status<3 AND kind!='system'",
            arrayOf(chatId)
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(ChatDatabase.readMessage(cursor))
            }
        }
        // The unread count is cleared even when the query found nothing.
        db.writableDatabase.execSQL("UPDATE chats SET unread=0 WHERE id=?", arrayOf(chatId))
        db.bumpVersion()
        NotificationManagerCompat.from(context).cancel(chatId.hashCode())
        if (unread.isEmpty()) return
        for (message in unread) {
            // Messages are marked read locally before the receipt setting is checked.
            db.setMessageStatus(3, message.id)
        }
        // The stored value "0" turns off receipts; local status is already updated.
        if (db.getStringKv("priv_receipts") == "0") return
        // One batched receipt per sender
        val bySender = unread.groupBy { it.sender }
        // For example, three messages from a and one from b give two deliveries.
        for ((peer, messages) in bySender) {
            accountManager.launchDelivery(
                listOf(peer),
                org.json.JSONObject().put("t", "receipt").put("s", 3)
                    .put("ids", messages.map { it.id }.let { org.json.JSONArray(it) }),
                0L)
        }
    }

    /**
     * Returns whether the messages whose ids are selected may be removed.
     */
    fun canRemoveMembers(accountManager: AccountManager, chatId: String, ids: SnapshotStateList<String>): Boolean {
        val db = accountManager.database
        val chat = db.getChat(chatId) ?: return false
        if (chat.isSelf) return false
        // Ids with no stored message are dropped, as are system and call messages.
        val messages = ids.mapNotNull { db.getMessage(it) }
            .filter { it.kind != "system" && it.kind != "call" }
        // An empty selection, after filtering, cannot be removed.
        if (messages.isEmpty()) return false
        // In a group, someone other than the stored admin may remove only their own outgoing
        // messages.
        if (chat.isGroup && chat.admin != accountManager.getUsername()) return messages.none { !it.outgoing }
        return true
    }
}
