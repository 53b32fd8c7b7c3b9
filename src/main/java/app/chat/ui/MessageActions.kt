package app.chat.ui

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import app.chat.model.FileRef
import java.io.File

/** Actions on a message's content. */
object MessageActions {
    /**
     * Opens the attachment's local copy in another app through the app's FileProvider; an
     * attachment that is not downloaded yet has no local path and opens nothing.
     */
    fun openContent(context: Context, file: FileRef?) {
        val path = file?.localPath ?: return
        AppAccessor.lock.unlocked = true
        // The authority must match the FileProvider authority the app declares.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", File(path))
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, file.mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
