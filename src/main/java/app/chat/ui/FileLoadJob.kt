/*
 * Fills target with the emoji file cached or downloaded for path, only while target is still null,
 * so repeated runs fetch nothing.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File

internal class FileLoadJob(
    private val context: Context,
    private val path: String,
    private val target: MutableState<File?>,
) {
    suspend fun run() {
        if (target.value == null) {
            val file = EmojiFileCache.getOrDownloadFile(context, path)
            target.value = file
        }
    }
}
