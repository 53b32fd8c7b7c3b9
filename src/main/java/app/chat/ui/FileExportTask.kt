/*
 * Exports a stored file, either saving it to downloads or opening it, with the file path taken
 * from the shared state.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.model.FileRef
import app.chat.ui.AttachmentPreview.openFile
import app.chat.ui.ImageSaver.saveToDownloads
import java.io.File

fun FileExportTask(context: Context, fileType: FileRef, source: String, storageUsed: MutableState<String?>, action: Int) {
    // Action 0 saves with the "files" argument and any other value opens the file; both require a
    // non-null path.
    when (action) {
        0 -> {
            val file = File(storageUsed.value!!)
            saveToDownloads(context, file, fileType.name, source, "files")
        }
        else -> {
            val file = File(storageUsed.value!!)
            openFile(context, file, fileType.name, source)
        }
    }
}
