package app.tasks

import android.app.Notification
import android.content.Context
import android.os.Bundle
import app.backup.AppAccessor
import app.backup.AttachmentJson
import app.backup.EmojiUtils
import app.backup.StickerChatHelper
import app.chat.model.ChatDatabase
import app.chat.model.FileRef
import app.chat.model.Message
import app.chat.model.ReplyRef
import app.crypto.SignalSessionManager
import app.location.LocationHelper
import app.location.LocationPoint
import U1.g_2
import U1.i_2
import U1.j
import U1.t_2
import U1.y
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

class AccountManager(
    context: Context,
    database: ChatDatabase,
    client: SignalSessionManager,
    scope: CoroutineScope,
    mutex: Mutex,
    contactsFlow: MutableStateFlow<List<String>>,
    state: MutableStateFlow<Map<String, List<Message>>>,
    fileNames: HashMap<String, FileCatalog.Entry>,
    fileCache: HashMap<String, ByteArray>,
) {
    val context: Context = context
    val client = client
    val database = database
    val scope = scope
    val mutex = mutex
    val contactsFlow = contactsFlow

    val state = state
    val fileNames = fileNames
    val fileCache = fileCache

    // chatId of the chat the user is currently viewing - messages for it auto-read
    var activeChatId: String? = null
    private var lastReadDayMark: Long = 0
    private var lastListNotifyAt: Long = 0
    var pendingCount = 0

    suspend fun exportSessionState(): Any? = mutex.withLock { client.exportState() }

    suspend fun handleMessage(sender: String, timestamp: Long, payload: JSONObject) {
        val chatId: String
        if (payload.has("g")) {
            val groupId = payload.getString("g")
            val existing = database.getChat("g:$groupId")
            if (existing == null) {
                // group we do not have yet
                database.upsertGroup(listOf(sender, username), groupId, "Group", sender)
            } else if (sender !in existing.members) {
                return
            }
            chatId = "g:$groupId"
        } else {
            chatId = database.ensureContactChat(sender).chatId
        }
        val sentId = payload.getString("id")
        val kind = payload.optString("k", "text")

        // permission enforcement for groups
        val group = database.getChat(chatId)?.takeIf { it.isGroup }
        if (group != null) {
            if (!group.canView(sender)) return
            if (kind in listOf("image", "file", "sticker", "voice") && !group.canPost(sender)) return
        }

        val fileRef = payload.optJSONObject("file")?.let { FileRef.withLocalPath(null, AttachmentJson.fromJson(it)) }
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
            expiresAt = if (expiresIn > 0) System.currentTimeMillis() + expiresIn * 1000L else 0,
            replyTo = payload.optJSONObject("reply")?.let {
                ReplyRef(it.getString("id"), it.optString("s"), it.optString("p"))
            },
            forwardedFrom = if (payload.has("fwd")) payload.optString("fwd") else null,
            noForward = payload.optBoolean("nofwd"),
            durationMs = payload.optLong("dur"),
            officialMeta = when {
                kind == "sticker" -> payload.optJSONObject("pack")?.let { JSONObject().put("pack", it).toString() }
                kind == "file" && payload.optBoolean("round") -> JSONObject().put("round", true).toString()
                kind == "location" -> (LocationHelper.parseLocation(payload.optJSONObject("loc"))
                    ?: LocationPoint(0.0, 0.0, 0f, 0L, placeholder = true)).toJson().toString()
                else -> null
            },
            viewOnce = payload.optBoolean("once") && (kind == "image" || kind == "text"),
        )
        state.value = state.value - chatId
        if (!database.insertMessage(localMessage)) return

        // delivery receipt
        launchDelivery(
            listOf(sender),
            JSONObject().put("t", "receipt").put("s", 2).put("ids", JSONArray(listOf(sentId))),
            0L,
        )

        // pre-cache small media for offline viewing
        if (kind == "image" || kind == "sticker" || kind == "voice" || localMessage.isRoundVideo)
            if (localMessage.viewOnce != true &&
                fileRef != null && fileRef.size < 25_000_000) scope.launch {
                runCatching { downloadFile(fileRef, cacheFile("f_${fileRef.fileId}")) }
            }

        when {
            activeChatId == chatId -> {
                StickerChatHelper.markChatRead(this, chatId)
            }
            else -> {
                val isMention = payload.optJSONArray("mentions")?.let { mentions ->
                    (0 until mentions.length()).any { mentions.optString(it) == username }
                } ?: false

                // global notification gate; a mute value of -1 mutes without end
                val settings = database
                val notificationsAllowed = run {
                    val allGroups = settings.getStringKv("notif_groups") != "0"
                    val notGroup = !chatId.startsWith("g:") || allGroups || isMention
                    val muteUntil = settings.getStringKv("notif_mute")?.toLongOrNull() ?: 0L
                    val mutedAll = muteUntil == -1L || muteUntil > System.currentTimeMillis()
                    notGroup && !mutedAll
                }
                if (notificationsAllowed && !payload.optBoolean("silent")) {
                    val chat = database.getChat(chatId)
                    if (chat == null || !chat.muted || isMention) {
                        val chatForNotif = database.getChat(chatId)!!
                        val senderName = displayName(sender)
                        val previewText = AttachmentJson.previewText(localMessage)
                        val ctx = context
                        if (t_2(ctx).b.areNotificationsEnabled()) {
                            val appLocked = AppAccessor.appLock().isEnabled()
                            val hidden = chatForNotif.hidden
                            val chatKey = chatForNotif.chatId
                            if (!appLocked && !hidden &&
                                AppAccessor.account().database.getStringKv("notif_preview") != "0") {
                                val title = (if (isMention) "@ " else "") +
                                    (if (chatForNotif.isGroup) chatForNotif.title + " \u00b7 " + senderName else senderName)
                                val replyIntent = NotificationIntents.actionIntent(
                                    ctx, chatForNotif, "reply", chatKey.hashCode() * 31 + 1, true)
                                val replyBuilder = g_2("Reply", replyIntent)
                                val remoteInput = y(Bundle(), HashSet<String>())
                                if (replyBuilder.f == null) {
                                    replyBuilder.f = ArrayList()
                                }
                                replyBuilder.f.add(remoteInput)
                                replyBuilder.d = false
                                replyBuilder.g = 1
                                val replyAction = replyBuilder.a()
                                val readIntent = NotificationIntents.actionIntent(
                                    ctx, chatForNotif, "read", chatKey.hashCode() * 31 + 2, false)
                                val readBuilder = g_2("Mark as read", readIntent)
                                readBuilder.g = 2
                                readBuilder.h = false
                                val readAction = readBuilder.a()
                                val builder = j(ctx, "messages")
                                builder.b(replyAction)
                                builder.b(readAction)
                                builder.w.icon = 2131230957
                                builder.e = j.d(title)
                                builder.f = j.d(previewText)
                                val style = i_2(2, false)
                                style.s = j.d(previewText)
                                builder.f(style)
                                builder.e(16)
                                builder.q = "msg"
                                builder.s = 0
                                // version shown on the lock screen
                                val publicBuilder = j(ctx, "messages")
                                publicBuilder.w.icon = 2131230957
                                publicBuilder.e = j.d("RA1")
                                publicBuilder.f = j.d("New message")
                                builder.t = publicBuilder.c()
                                builder.g = NotificationIntents.openChatIntent(ctx, if (hidden) null else chatKey)
                                val notification: Notification = builder.c()
                                t_2(ctx).b(chatKey.hashCode(), notification)
                            } else {
                                val builder = j(ctx, "messages")
                                builder.w.icon = 2131230957
                                builder.e = j.d("RA1")
                                builder.f = j.d("New message")
                                builder.e(16)
                                builder.q = "msg"
                                builder.g = NotificationIntents.openChatIntent(ctx, if (hidden) null else chatKey)
                                val notification: Notification = builder.c()
                                t_2(ctx).b(chatKey.hashCode(), notification)
                            }
                        }
                    }
                }
            }
        }

        // send our profile if it has not been sent to them yet
        if (!database.isProfileSent(sender)) {
            sendProfile(sender)
        }
    }

    suspend fun handleGroupUpdate(sender: String, payload: JSONObject) {
        val groupId = payload.getString("g")
        val chatId = "g:$groupId"
        val existing = database.getChat(chatId)
        // only a group admin can change membership
        if (existing?.adminId != null && !existing.isAdmin(sender)) return
        val members = (0 until payload.getJSONArray("members").length())
            .map { payload.getJSONArray("members").getString(it) }
        if (username !in members) {
            // we were removed
            if (existing != null) {
                database.upsertGroup(existing.members - username, groupId, existing.title, existing.adminId)
                StickerChatHelper.sendSystemMessage(this, existing.chatId,
                    "${displayName(sender)} removed you")
            }
            return
        }

        members.filter { it != username }.forEach { database.insertContact(it) }
        val adminId = existing?.adminId ?: payload.optString("admin", sender)
        database.upsertGroup(members, groupId, payload.getString("name"), adminId)

        val groupAdmins = payload.optJSONArray("admins")
            ?.let { array -> (0 until array.length()).map { array.getString(it) } }.orEmpty()
            .filter { it in members && it != adminId }
        val permissions = payload.optJSONObject("perms")
        val tagsJson = payload.optJSONObject("tags")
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
        if (isTrusted(sender)) EmojiUtils.storeEmoji(this, "es_g_$groupId",
            payload.optJSONObject("es"), "es_g_$groupId")

        // announce add/edit as a system message
        StickerChatHelper.sendSystemMessage(this, chatId,
            if (existing == null) "${displayName(sender)} added you to \"${payload.getString("name")}\""
            else "${displayName(sender)} updated the group")
    }

    suspend fun handleContactUpdate(user: String, payload: JSONObject) {
        // avatar
        val avatar = payload.optJSONObject("avatar")?.let { AttachmentJson.fromJson(it) }
        val avatarPath = avatar?.let {
            runCatching {
                val file = File(mediaDir, "av_${user}_${it.fileId.take(8)}.jpg")
                if (!file.exists()) downloadFile(it, file)
                file.absolutePath
            }.getOrNull()
        }
        val name = payload.optString("name")
        val about = payload.optString("about")
        database.insertContact(user)
        database.writableDatabase.execSQL(
            "UPDATE contacts SET name=?, about=?, avatar=COALESCE(?, avatar) WHERE username=?",
            arrayOf(name, about, avatarPath, user))
        database.writableDatabase.execSQL(
            "UPDATE chats SET title=?, avatar=COALESCE(?, avatar) WHERE id=?",
            arrayOf(name.ifBlank { user }, avatarPath, "u:$user"))
        database.bumpVersion()

        // remove avatar if flagged
        if (payload.optBoolean("noAvatar")) {
            database.writableDatabase.execSQL("UPDATE contacts SET avatar=NULL WHERE username=?", arrayOf(user))
            database.writableDatabase.execSQL("UPDATE chats SET avatar=NULL WHERE id=?", arrayOf("u:$user"))
            database.bumpVersion()
        }

        database.writableDatabase.execSQL(
            "UPDATE contacts SET fwd_hide=? WHERE username=?",
            arrayOf(if (payload.optBoolean("hideFwd")) 1 else 0, user))

        val identityKey = payload.optString("ak").takeIf { it.isNotEmpty() }
        if (identityKey != null) database.putStringKv("ak_$user", identityKey) else database.deleteKv("ak_$user")

        // refresh when the presence of a style no longer matches the trusted state
        val style = payload.optJSONObject("style")
        if ((style != null) != isTrusted(user))
            scope.launch { PremiumStatusRefresher.fetch(this@AccountManager, user) }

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
}
