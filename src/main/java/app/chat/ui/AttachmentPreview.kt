package app.chat.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.unit.dp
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

    /**
     * A grid cell's preview of the attachment whose JSON is [json] (its "i", a picture's path or address): the file
     * icon, [size] dp, under the picture once it loads; [onClick], when given, on a tap.
     */
    @androidx.compose.runtime.Composable
    operator fun invoke(json: String, size: Int, onClick: (() -> Unit)?) {
        val modifier = androidx.compose.ui.Modifier.fillMaxSize().let { if (onClick != null) it.clickable(onClick = onClick) else it }
        androidx.compose.foundation.layout.Box(modifier, contentAlignment = androidx.compose.ui.Alignment.Center) {
            androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Description, null,
                androidx.compose.ui.Modifier.size(size.dp))
            coil.compose.AsyncImage(org.json.JSONObject(json).optString("i"), null, androidx.compose.ui.Modifier.fillMaxSize(),
                contentScale = androidx.compose.ui.layout.ContentScale.Crop)
        }
    }
}
