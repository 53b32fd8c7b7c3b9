package app.tasks

import android.content.Context
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import app.chat.ui.CallbackAction
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class ExportJob(
    private val outputFile: File,
    private val context: Context,
    private val listener: EditedMediaItem
)  {
    private val withVideo = true
    private val videoBitrate = 1_000_000
    suspend fun run(scope: CoroutineScope) {
        // Any earlier output is removed before the export starts; the result of delete() is
        // ignored, so a missing file is fine.
        outputFile.delete()
        // The coroutine stays suspended until ExportResultListener resumes it or the caller
        // cancels it.
        suspendCancellableCoroutine<Unit> { cont ->
            val appContext = context.applicationContext

            // Transformer.Builder's own steps, which R8 inlined here, stand in ExportJob.library.kt: the builder does them.
            // The handler runs on the calling thread's looper if it has one, and otherwise on the
            // main looper.
            val internalHandlerLooper = android.os.Looper.myLooper() ?: android.os.Looper.getMainLooper()
            val builder = Transformer.Builder(appContext).setAudioMimeType("audio/mp4a-latm")
                .setMaxDelayBetweenMuxerSamplesMs(10000L).setLooper(internalHandlerLooper)
            if (withVideo) {
                val videoEncoderSettings = VideoEncoderSettings.Builder().setBitrate(videoBitrate).build()
                builder.setVideoMimeType("video/avc")
                    .setEncoderFactory(DefaultEncoderFactory.Builder(context).setRequestedVideoEncoderSettings(videoEncoderSettings).build())
            }
            // Resumes the coroutine once the export is done.
            builder.addListener(ExportResultListener(cont, outputFile))
            val transformerBuilt = builder.build()
            transformerBuilt.start(listener, outputFile.absolutePath)
            // On cancellation the built transformer and the scope go to CallbackAction.
            cont.invokeOnCancellation(CallbackAction(scope, transformerBuilt))
        }
    }
}

/** ExportJob's wait: the export's end resumes it, its error (the unfinished output deleted) resumes it with the error. */
class ExportResultListener(private val cont: CancellableContinuation<Unit>, private val outputFile: File) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        if (cont.isActive) cont.resumeWith(Result.success(Unit))
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        outputFile.delete()
        if (cont.isActive) cont.resumeWith(Result.failure(exportException))
    }
}
