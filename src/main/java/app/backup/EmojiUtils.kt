/*
 * Keeps custom emoji sets as JSON strings in the account's key-value database. The user's own list
 * is one array under "my_emojis" whose entries point at local image files through "i". Per-contact
 * and per-group sets live under "es_" keys as objects holding either a text emoji in "e" or an
 * image path in "i", plus "an". buildEmojiResult turns a stored set into an outgoing payload,
 * uploading the image and caching its reference per mid, and storeEmoji does the reverse for
 * incoming payloads, downloading the file into the media directory.
 */
package app.backup

import android.net.Uri
import app.tasks.AccountManager
import app.tasks.StickerImporter
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object EmojiUtils {
    fun listEmojiFiles(accountManager: AccountManager): List<JSONObject> {
        // Entries whose "i" file is gone from disk are dropped, and any parse failure (bad JSON,
        // or an element that is not an object) gives an empty list instead of an exception.
        try {
            val array = JSONArray(accountManager.database.getStringKv("my_emojis") ?: "[]")
            return (0 until array.length())
                .map { array.getJSONObject(it) }
                .filter { File(it.optString("i")).exists() }
        } catch (e: Throwable) {
            return listOf()
        }
    }

    fun getLocalizedEmojiSet(accountManager: AccountManager, mid: String): String? {
        // The user's own set is returned only when premium; other mids need to be trusted, and a
        // blank stored value counts as no set.
        return if (mid == accountManager.getUsername()) {
            accountManager.getEsValue()?.takeIf { accountManager.isPremium() }
        } else if (accountManager.isTrusted(mid)) {
            accountManager.database
                .getStringKv("es_${mid}")
                ?.takeIf { !it.isBlank() }
        } else {
            null
        }
    }

    suspend fun buildEmojiResult(accountManager: AccountManager, raw: String, mid: String): JSONObject {
        val parsed = JSONObject(raw)
        // "an" is always copied, defaulting to "none". A text emoji returns at once, cut to 16
        // characters; a missing image file falls back to a star.
        val result = JSONObject().put("an", parsed.optString("an", "none"))

        if (parsed.has("e")) {
            return result.put("e", parsed.getString("e").take(16))
        }

        val meta = File(parsed.optString("i"))
        if (!meta.exists()) {
            return result.put("e", "⭐")
        }

        val existingRef = accountManager.database.getStringKv(mid + "_ref")
        val timestamp =
            accountManager.database.getStringKv(mid + "_ts")?.toLongOrNull() ?: 0L
        if (existingRef != null) {
            // The cached reference is reused while younger than 25 days (25×24×60×60×1000 =
            // 2,160,000,000 ms). A missing or non-numeric timestamp reads as 0, so the age exceeds
            // the window and a fresh upload follows.
            if (System.currentTimeMillis() - timestamp < 25L * 24 * 60 * 60 * 1000) {
                // reuse existing ref
                val ref = AttachmentJson.fromJson(JSONObject(existingRef))
                return result.put("f", AttachmentJson.toJson(ref)).put("x", meta.extension)
            }
        }

        val fileRef =
            accountManager.encryptUpload(
                meta,
                name = meta.getName(),
                mime = getMimeType(accountManager, meta),
            )

        // Reference and time are stored only after encryptUpload returns, so a failed upload
        // leaves the cache untouched and the exception reaches the caller.
        accountManager.database.putStringKv(
            mid + "_ref",
            AttachmentJson.toJson(fileRef).toString(),
        )
        accountManager.database.putStringKv(mid + "_ts", System.currentTimeMillis().toString())
        return result.put("f", AttachmentJson.toJson(fileRef)).put("x", meta.extension)
    }

    fun getEmojiDir(accountManager: AccountManager): File {
        val dir = File(accountManager.getMediaDir(), "emojis")
        // Runs on every call so callers can write straight into the folder; an existing folder is
        // left as is.
        dir.mkdirs()
        return dir
    }

    // Emoji set stored for a group chat; the "g:" prefix of the chat id is not part of the key.
    fun getGroupEmojiSet(accountManager: AccountManager, chatId: String): String? {
        return accountManager.database
            .getStringKv("es_g_" + chatId.removePrefix("g:"))
            ?.takeIf { !it.isBlank() }
    }

    /** What a group's emoji set shows in its chat info: the emoji, or the file of its image. */
    fun localizedSet(accountManager: AccountManager, chatId: String): String? =
        shown(getGroupEmojiSet(accountManager, chatId))

    /** What a contact's emoji set shows beside their name: the emoji, or the file of its image. */
    fun fileName(accountManager: AccountManager, mid: String): String? =
        shown(getLocalizedEmojiSet(accountManager, mid))

    private fun shown(set: String?): String? {
        val json = set?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
        // Null or unparseable input gives null; "e" wins over "i", and if both are empty the
        // result is null.
        return json.optString("e").ifEmpty { json.optString("i") }.ifEmpty { null }
    }

    fun saveEmojiList(accountManager: AccountManager, list: List<JSONObject>) {
        val jsonStr = JSONArray(list).toString()
        accountManager.database.putStringKv("my_emojis", jsonStr)
        // The whole list is replaced, and the version is bumped just as storeEmoji does after
        // writing.
        accountManager.database.bumpVersion()
    }

    fun importEmojiFromUri(accountManager: AccountManager, uri: Uri, name: String) {
        val importer = StickerImporter(accountManager, uri, name)
        // The import runs on the account's scope, so this returns before it finishes and reports
        // no failure.
        accountManager.scope.launch { importer.run() }
    }

    fun isAnimatedWebp(accountManager: AccountManager, uri: Uri): Boolean {
        try {
            accountManager.context.contentResolver.openInputStream(uri)!!.use { input ->
                val buffer = ByteArray(40)
                // A short read leaves the remaining bytes zero; an ANIM tag in the first 40 bytes, or a
                // VP8X chunk with its animation flag set, returns true.
                input.read(buffer)
                // The buffer is decoded as text only to search for the tag anywhere in it. A null
                // stream or a read error ends in the catch and returns false.
                val header = String(buffer, Charsets.UTF_8)
                val extended = String(buffer, 12, 4, Charsets.US_ASCII) == "VP8X"
                return header.contains("ANIM") || (extended && (buffer[20].toInt() and 0x02) != 0)
            }
        } catch (e: Throwable) {
            return false
        }
    }

    fun getMimeType(accountManager: AccountManager, file: File): String {
        // Only the extension decides; an unknown or missing one falls back to image/png.
        return when (file.extension.lowercase()) {
            "webp" -> "image/webp"
            "gif" -> "image/gif"
            "json" -> "application/json"
            else -> "image/png"
        }
    }

    suspend fun storeEmoji(
        accountManager: AccountManager,
        key: String,
        metadata: JSONObject?,
        ext: String,
    ) {
        // A null payload deletes the key. A payload with neither "e" nor "f" stores nothing, and
        // "an" is cut to 10 characters.
        if (metadata == null) {
            // remove
            accountManager.database.deleteKv(key)
            return
        }

        val an = metadata.optString("an", "none").take(10)

        val json =
            if (metadata.has("e")) {
                JSONObject().put("e", metadata.getString("e").take(16))
            } else if (metadata.has("f")) {
                try {
                    val ref = AttachmentJson.fromJson(metadata.getJSONObject("f"))
                    // Only letters are kept, at most 5. For example ext "es", id "abcdef123456"
                    // and x "we.bp!" give "es_abcdef12.webp"; an empty result becomes "png".
                    val x = metadata.optString("x", "png").filter { it.isLetter() }.take(5)
                    val file =
                        File(
                            accountManager.getMediaDir(),
                            "${ext}_${ref.id.take(8)}.${x.takeIf { it.isNotEmpty() } ?: "png"}",
                        )

                    // A file already at that path is reused without a download. References over
                    // 2,000,000 bytes throw, and the catch below returns without storing.
                    if (!file.exists()) {
                        if (ref.size > 2_000_000) {
                            throw IllegalStateException("too big")
                        }
                        accountManager.downloadFile(ref, file)
                    }
                    JSONObject().put("i", file.absolutePath)
                } catch (e: Throwable) {
                    // Any failure leaves the stored value for the key as it was.
                    return
                }
            } else return

        accountManager.database.putStringKv(key, json.put("an", an).toString())
        accountManager.database.bumpVersion()
    }
}
