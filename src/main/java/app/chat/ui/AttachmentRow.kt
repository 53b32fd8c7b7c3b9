@file:JvmName("AttachmentRow")

package app.chat.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.backup.AppAccessor
import java.io.File

/**
 * The attachment viewer (route view/{id}): message [id]'s file. One not yet on this device is fetched first
 * (DownloadFailureToast, which tells of a failed download); a photo then shows itself, another file its name,
 * type and size; it can be saved to Downloads or opened in another app (FileExportTask). [back] leaves it.
 */
@Composable
fun MessageAttachment(id: String, back: () -> Unit) {
    val messenger = AppAccessor.messenger
    val version by messenger.database.versionFlow.collectAsState()
    val message = remember(version) { messenger.database.getMessage(id) }
    val context = LocalContext.current
    val busy = remember { mutableStateOf(false) }
    val path = message?.file?.localPath?.takeIf { File(it).exists() }
    LaunchedEffect(id) {
        if (message?.file != null && path == null) {
            busy.value = true
            DownloadFailureToast(message, context, busy).run()
        }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp)) {
            TextButton(onClick = back) { ShowTextLine("Back") }
            ShowTextLine(message?.file?.name ?: "", Modifier.padding(12.dp))
        }
        val file = message?.file
        val pages = if (file?.mime == "application/pdf" && path != null) pdfPages(path) else emptyList()
        when {
            file == null -> {}
            busy.value -> ShowTextLine("Downloading…", Modifier.padding(12.dp))
            path == null -> {}
            file.mime.startsWith("image/") -> {
                val bitmap = remember(path) { BitmapFactory.decodeFile(path) }
                // Two fingers zoom it (up to six times) and move it (ChatLoadCoroutine, SliderUpdateAction).
                val scale = remember(path) { mutableFloatStateOf(1f) }
                val x = remember(path) { mutableFloatStateOf(0f) }
                val y = remember(path) { mutableFloatStateOf(0f) }
                if (bitmap != null) Image(bitmap.asImageBitmap(), file.name, Modifier.fillMaxWidth().pointerInput(path, ChatLoadCoroutine(scale, x, y))
                    .graphicsLayer { scaleX = scale.floatValue; scaleY = scale.floatValue; translationX = x.floatValue; translationY = y.floatValue })
            }
            // A video plays in a VideoView with its controls (TextFieldEffectFactory kind 2), described by its name (kind 4).
            file.mime.startsWith("video/") -> {
                @Suppress("UNCHECKED_CAST")
                AndroidView(TextFieldEffectFactory(path, 2) as (android.content.Context) -> android.widget.VideoView,
                    Modifier.fillMaxWidth().weight(1f).semantics(properties = TextFieldEffectFactory(file.name, 4) as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit))
            }
            // A PDF shows its pages (LoadFileJob, PdfPageLoader); none rendered, it shows as another file.
            file.mime == "application/pdf" && pages.isNotEmpty() -> LazyColumn(Modifier.weight(1f)) {
                @Suppress("UNCHECKED_CAST")
                items(pages.size, itemContent = androidx.compose.runtime.internal.composableLambdaInstance(-1207741455, true, ComposeLambdaSwitch(pages, 0))
                    as @Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit)
            }
            else -> {
                ShowTextLine("${file.mime} · ${File(path).length()} bytes", Modifier.padding(12.dp))
                // A text file shows its text (its first 64 KB).
                if (File(file.name).extension.lowercase() in AttachmentPreview.TEXT_EXTENSIONS) {
                    val text = remember(path) { File(path).inputStream().use { String(it.readNBytes(65536)) } }
                    ShowTextLine(text, Modifier.weight(1f, false).verticalScroll(rememberScrollState()).padding(12.dp))
                }
            }
        }
        if (file != null && path != null) {
            val saved = remember(path) { mutableStateOf<String?>(path) }
            Row(Modifier.padding(8.dp)) {
                TextButton(onClick = { FileExportTask(context, file, file.mime, saved, 0) }) { ShowTextLine("Save to Downloads") }
                TextButton(onClick = { FileExportTask(context, file, file.mime, saved, 1) }) { ShowTextLine("Open") }
            }
        }
        if (message != null && message.text.isNotBlank()) ShowTextLine(message.text, Modifier.padding(12.dp))
    }
}

/** The pages of the PDF at [path] as bitmaps, once LoadFileJob has rendered them (empty until then, and when none render). */
@Composable
private fun pdfPages(path: String): List<android.graphics.Bitmap> {
    val pages = androidx.compose.runtime.produceState<Any?>(null, path) { LoadFileJob(File(path))(this) }
    @Suppress("UNCHECKED_CAST")
    return (pages.value as? List<android.graphics.Bitmap>).orEmpty()
}

/** A view-once photo while it is open: fetched first (DownloadFailureToast), then shown; closing it deletes it (markOpened). */
@Composable
fun OncePhoto(m: app.chat.model.Message) {
    val ctx = LocalContext.current
    val busy = remember { mutableStateOf(true) }
    val path = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(m.id) {
        DownloadFailureToast(m, ctx, busy).run()
        path.value = AppAccessor.messenger.database.getMessage(m.id)?.file?.localPath
    }
    val bitmap = remember(path.value) { path.value?.let { android.graphics.BitmapFactory.decodeFile(it) } }
    if (bitmap != null) Image(bitmap.asImageBitmap(), m.file?.name, Modifier.fillMaxWidth())
    else if (busy.value) ShowTextLine("Downloading…")
}
