/*
 * Imports a file from uri as a custom emoji, only for premium accounts. Lottie JSON and gzipped
 * .tgs animations are stored as JSON, GIF and animated WebP are copied byte for byte, and anything
 * else goes through writeResizedImage into a PNG. Each branch writes into the emoji directory
 * under a 12-character id and appends one JSON entry to the saved emoji list. Any failure is
 * caught and only logged, so callers never see an error.
 */
package app.tasks

import android.net.Uri
import app.backup.EmojiUtils
import android.util.Log
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.GZIPInputStream

class StickerImporter(private val store: AccountManager, private val uri: Uri, private val animationMode: String) {

    fun run() {
        // Imports the image or Lottie animation at uri as a custom emoji.
        if (!store.isPremium()) return
        runCatching {
            val fileInfo = store.getFileInfo(uri)
            val displayName = fileInfo.component1()
            val mimeType = fileInfo.component2()
            val normalized = displayName.lowercase(Locale.ROOT)
            val emojiId = AccountManager.newUuid().take(12)
            val isTgs = normalized.endsWith(".tgs", false)
            val context = store.context
            var dest: File
            // Rewrites the whole list with the new entry appended; "n" keeps at most 30 characters
            // of the name, and "an" holds the animation mode.
            val saveEmoji = fun(file: File, an: String) {
                val entry = JSONObject().put("id", emojiId).put("i", file.absolutePath).put("an", an).put("n", displayName.take(30))
                EmojiUtils.saveEmojiList(store, EmojiUtils.listEmojiFiles(store) + entry)
            }
            if (isTgs || normalized.endsWith(".json", false) || mimeType == "application/json") {
                var bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                // This first cap of 2,000,000 bytes applies to the raw and possibly still
                // compressed data.
                if (bytes.size > 2000000) throw IllegalStateException("Animation is too big")
                // .tgs files are gzip-compressed Lottie JSON
                if (bytes.size > 2 && bytes[0] == 31.toByte() && bytes[1] == 139.toByte()) {
                    bytes = GZIPInputStream(ByteArrayInputStream(bytes)).use { it.readBytes() }
                }
                val json = String(bytes, Charsets.UTF_8)
                // This is a substring check for the "layers" and "fr" keys only; the JSON is never
                // parsed.
                if (!json.contains("\"layers\"", false) || !json.contains("\"fr\"", false)) {
                    throw IllegalArgumentException("Not a Lottie / .tgs animation")
                }
                // The tighter 1,500,000-byte cap applies after decompression, so a 1.2 MB .tgs
                // that unzips to 1.8 MB is rejected.
                if (bytes.size > 1500000) throw IllegalStateException("Animation is too big")
                dest = File(EmojiUtils.getEmojiDir(store), "$emojiId.json")
                dest.writeBytes(bytes)
                // Lottie entries always get "none" rather than animationMode.
                saveEmoji(dest, "none")
                return@runCatching
            }
            // A static WebP fails this test and falls through to the PNG path.
            if (mimeType == "image/gif" || (mimeType == "image/webp" && EmojiUtils.isAnimatedWebp(store, uri))) {
                val ext = if (mimeType == "image/gif") "gif" else "webp"
                dest = File(EmojiUtils.getEmojiDir(store), "$emojiId.$ext")
                val openInputStream = context.contentResolver.openInputStream(uri)
                checkNotNull(openInputStream)
                openInputStream.use { input ->
                    FileOutputStream(dest).use { output ->
                        input.copyTo(output, 8192)
                    }
                }
                // The size is known only after copying, so the oversized file is deleted before
                // throwing.
                if (dest.length() > 1500000) {
                    dest.delete()
                    throw IllegalStateException("Animation is too big (max 1.5 MB)")
                }
                saveEmoji(dest, animationMode)
                return@runCatching
            }
            // Every remaining type, including unknown MIME types, ends up as a PNG.
            var selectedAnimation = File(EmojiUtils.getEmojiDir(store), "$emojiId.png")
            store.writeResizedImage(uri, selectedAnimation, 160, true)
            saveEmoji(selectedAnimation, animationMode)
        }.onFailure { failure ->
            Log.w("EVDEZO", "emoji: " + failure.message)
        }
    }
}
