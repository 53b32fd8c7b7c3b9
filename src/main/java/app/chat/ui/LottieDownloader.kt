/*
 * Downloads the named emoji's Lottie JSON into a temporary sibling file on the IO dispatcher, then
 * renames it onto the target, so the target only appears after the fetch returns.
 */
package app.chat.ui

import app.api.FetchMusicTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class LottieDownloader(private val outputFile: File,private val emojiName:String,) {
    /**
     * Any thrown error becomes a failed Result; on success the value is renameTo's Boolean, which
     * is false when the rename did not happen.
     */
    suspend fun download() = runCatching {
        val file = outputFile
        val tmp = File(file.path + ".tmp")
        val url =
            "https://fonts.gstatic.com/s/e/notoemoji/latest/$emojiName/lottie.json"
        withContext(Dispatchers.IO) {
            FetchMusicTask.connectAndGetResult(tmp, url)
        }
        tmp.renameTo(file)
    }
}
