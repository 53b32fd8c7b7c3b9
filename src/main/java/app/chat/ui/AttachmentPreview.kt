package app.chat.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import java.io.File

/** The attachment's ways out of the app. */
object AttachmentPreview {
    /** The extensions of the files that the viewer shows as text. */
    @JvmField val TEXT_EXTENSIONS: Set<String> = setOf("txt", "md", "csv", "json", "log", "xml")

    /** Opens [file] in another app that views [mime], chosen by the user under the title [name]. */
    fun openFile(context: Context, file: File, name: String, mime: String) {
        // Coming back from the other app does not ask for the app lock.
        AppAccessor.lock.unlocked = true
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A length of [seconds] as m:ss, [onClick] on a tap (TaggedContentLambda is its restart). */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun DurationLabel(seconds: Int, onClick: () -> Unit) =
        ShowTextLine(voiceTime(seconds * 1000L), androidx.compose.ui.Modifier.clickable(onClick = onClick))

    /** A text message's [message] text; [onClick] on a tap (DeferredCallAction kind 2 is its restart). */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun TextMessage(message: app.chat.model.Message, onClick: () -> Unit) =
        ShowTextLine(message.text, androidx.compose.ui.Modifier.clickable(onClick = onClick))
}
