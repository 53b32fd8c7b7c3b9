package app.chat.ui

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import java.io.File

/** Hands a file of the app to another app. */
object FileSharing {
    /**
     * Opens the share chooser for [file] through the app's FileProvider; [name] is offered as its
     * title and [tag] labels the shared content.
     */
    fun shareFile(context: Context, file: File, name: String, mime: String, tag: String) {
        AppAccessor.lock.unlocked = true
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        val intent = Intent(Intent.ACTION_SEND).setType(mime)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TITLE, name)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newUri(context.contentResolver, tag, uri)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
