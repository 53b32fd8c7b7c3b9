package app.chat.ui

import android.content.Context
import app.camera.FileNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

/** Caches animated emoji JSON files under files/anim_emoji. */
object EmojiFileCache {

    @JvmField
    @Volatile
    var cachedNames: Set<String>? = null

    @JvmField
    val mutex = Mutex()

    @JvmField
    val downloadMutexes = HashMap<String, Mutex>()

    /** Joins the emoji's code points as hex with "_"; FE0F is left out unless [includeFE0F] is true. */
    @JvmStatic
    fun toHexName(emoji: String, includeFE0F: Boolean): String {
        // Walking by code point keeps surrogate pairs together. Example: "2764 FE0F" gives
        // "2764_fe0f" with FE0F and "2764" without, in lowercase hex.
        val sb = buildList {
            var i = 0
            while (i < emoji.length) {
                val cp = emoji.codePointAt(i)

                if (cp != 0xFE0F || includeFE0F) {
                    add(Integer.toHexString(cp))
                }
                i += Character.charCount(cp)
            }
        }
        return sb.joinToString("_")
    }

    /** Find existing emoji cache.
     * Tries the hex name with FE0F, without FE0F, and without FE0F plus a "_fe0f" suffix.
     * returns file on cache find, else null
     */
    @JvmStatic
    fun findExistingFile(ctx: Context, emoji: String): File? {
        // The order sets priority, and the first file that exists wins.
        val variants = listOf(
            toHexName(emoji, true),
            toHexName(emoji, false), //no FE0F
            FileNames.concat(toHexName(emoji, false), "_fe0f")
        )
        val dir = File(ctx.filesDir, "anim_emoji").apply { mkdirs() }
        return variants
            .map { File(dir, "$it.json") }
            .firstOrNull { it.exists() }
    }

    /** Returns the cached file for the emoji, fetching it into /files/anim_emoji/ when missing.
     * Returns null when the emoji is not in the catalog or the file could not be created.
     */
    suspend fun getOrDownloadFile(
        context: Context,
        emoji: String,
    ): File? {
        // Already cached?
        findExistingFile(context, emoji)?.let { return it }

        // Figure out what hex name exists in the catalog
        val catalog = loadSupportedNames(context)
        // Checked in the same order as findExistingFile, so the downloaded name is the one a later
        // lookup finds first.
        val hexName = when {
            toHexName(emoji, true) in catalog -> toHexName(emoji, true)
            toHexName(emoji, false) in catalog -> toHexName(emoji, false)
            FileNames.concat(toHexName(emoji, false), "_fe0f") in catalog -> FileNames.concat(toHexName(emoji, false), "_fe0f")
            else -> return null   // genuinely unsupported emoji
        }

        val dir = File(context.filesDir, "anim_emoji").apply { mkdirs() }
        val outputFile = File(dir, "$hexName.json")

        // Per-hexName mutex. Two different emojis can be fetched concurrently.
        val perEmojiMutex = synchronized(downloadMutexes) {
            // The HashMap is not thread-safe, so it is only read or written under its own monitor,
            // and one Mutex is kept per hex name.
            downloadMutexes.getOrPut(hexName) { Mutex() }
        }

        return perEmojiMutex.withLock {
            // double-check under mutex
            if (!outputFile.exists()) {
                LottieDownloader(outputFile, hexName).download()
            }
            // Null when the download left no file.
            outputFile.takeIf { it.exists() }
        }
    }

    /** Emoji catalog, loaded under the mutex unless already cached */
    suspend fun loadSupportedNames(context: Context): Set<String> {
        // Fast path without locking; the second check below covers callers that waited on the
        // mutex while another loaded.
        cachedNames?.let { return it }
        mutex.withLock {
            cachedNames?.let { return it }
            return withContext(Dispatchers.IO) { loadEmojiCatalog(context) }
        }
    }

    /** Supported emojis, rebuilt from the catalog's hex names */
    suspend fun loadEmojiBases(context: Context): List<String> =
        loadSupportedNames(context)
            .map { file ->
                file.split("_").joinToString("") { hex -> String(Character.toChars(hex.toInt(16))) }
            }
}
