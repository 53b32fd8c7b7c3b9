/*
 * Keeps a cached emoji catalog under the app's files directory and returns the set of codepoint
 * strings it lists. The file is downloaded again only when stale and is parsed on every call. A
 * non-empty result replaces EmojiFileCache.cachedNames.
 */
package app.chat.ui

import android.content.Context
import app.api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

internal suspend fun loadEmojiCatalog(context: Context): Set<String> {
    val chatDir = File(context.filesDir, "anim_emoji")
    chatDir.mkdirs()
    val catalogFile = File(chatDir, "catalog.json")
    // Download again when the catalog is missing or older than a week; failures keep the old file.
    if (!(catalogFile.exists() && System.currentTimeMillis() - catalogFile.lastModified() <= 604800000L)) {
        runCatching {
            // Downloading into a .tmp file and renaming it afterwards keeps a half-written
            // download from replacing the current catalog.
            val tmp = File(catalogFile.path + ".tmp")
            withContext(Dispatchers.IO) {
                ApiService.fetchFile(null, tmp, "https://googlefonts.github.io/noto-emoji-animation/data/api.json")
            }
            File(catalogFile.path + ".tmp").renameTo(catalogFile)
        }
    }
    val names = try {
        val json = JSONObject(catalogFile.readText())
        val icons = json.getJSONArray("icons")
        (0 until icons.length()).map { icons.getJSONObject(it).getString("codepoint") }.toSet()
    } catch (e: Throwable) {
        emptySet()
    }
    // An empty result leaves the previously cached names in place.
    if (names.isNotEmpty()) EmojiFileCache.cachedNames = names
    return names
}
