/*
 * Sets up a camera preview and starts a video recording with audio into a given file, run as a
 * Runnable. run() waits on the camera provider, publishes it in cameraState, then builds a preview
 * and an SD-quality VideoCapture, binds both to the lifecycle owner and stores the started
 * Recording in recordingState. Recording events go to a TaskConsumer on the main thread, which
 * also receives onFinished, the output file and cameraState. Each failure path calls
 * resetRecording with the view model and cameraState; a failure during setup also shows a toast
 * and deletes the output file.
 */
package app.chat.ui

import android.content.Context
import android.os.Trace
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.AudioSpec
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoSpec
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.util.Preconditions
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.Collections

class CameraRecordTask(
    owner: DisposableEffectScope,
    val viewModel: CallControlState,
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    val cameraState: MutableState<Any?>,
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
    val outputFile: File,
    val previewView: PreviewView,
    val onFinished: (File, Long) -> Any?,
    val recordingState: MutableState<Any?>,
) : Runnable {

    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = cameraProviderFuture

    override fun run() {
        // get() blocks until the provider future completes; a failed or cancelled future becomes
        // null here instead of throwing.
        val cameraProvider = runCatching { cameraProviderFuture.get() as ProcessCameraProvider }.getOrNull()
        if (cameraProvider == null) {
            resetRecording(viewModel, cameraState)
            return
        }

        cameraState.value = cameraProvider
        // If the view model already holds an active state, no new recording is started, although
        // the provider has already been stored above.
        if (viewModel.activeState.value != null) {
            resetRecording(viewModel, cameraState)
            return
        }

        val result = runCatching {
            val selector = Preview.Builder()
            // Validating the builder's config before build means a conflicting output config
            // throws inside runCatching and ends in the toast path.
            val selectorValue = selector.useCaseConfig
            ImageOutputConfig.validateConfig(selectorValue)

            val preview = selector.build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }

            val fallbackSource = Recorder.VIDEO_CAPABILITIES_SOURCE_CAMCORDER_PROFILE
            val aspectRatio = -1
            val audioSpec = AudioSpec.builder().build()
            val defaultVideoSpec = VideoSpec.builder().build()
            val quality = Quality.SD
            // If the device cannot record SD, this fallback picks the nearest lower quality, or
            // failing that the nearest higher one.
            val fallback = FallbackStrategy.lowerQualityOrHigherThan(quality)
            Preconditions.checkArgument(Quality.getSortedQualities().contains(quality), "Invalid quality: $quality")
            val qualitySelector = QualitySelector.fromOrderedList(Collections.singletonList(quality), fallback)
            val videoSpecBuilder = defaultVideoSpec.toBuilder()
            videoSpecBuilder.setQualitySelector(qualitySelector)
            val videoSpec = videoSpecBuilder.build()
            val recorder = Recorder.Builder().setQualitySelector(videoSpec.qualitySelector).setAspectRatio(
                aspectRatio).setVideoCapabilitiesSource(
                fallbackSource
            ).build()
            val videoCapture = VideoCapture.withOutput(
                recorder
            )

            // Prefer the front camera when the provider has one
            val frontCamera = CameraSelector.DEFAULT_FRONT_CAMERA
            Trace.beginSection("CX:hasCamera")
            var hasFrontCamera = false
            try {
                // require turns a missing front camera into an IllegalArgumentException, caught
                // just below so the back camera is chosen; any other exception from hasCamera
                // reaches the outer runCatching.
                require(cameraProvider.hasCamera(frontCamera))
                hasFrontCamera = true
            } catch (e: IllegalArgumentException) {
            } finally {
                Trace.endSection()
            }
            val cameraSelector = if (hasFrontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            // Unbinding every use case first releases whatever an earlier run bound, so only this
            // preview and capture stay bound.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                videoCapture
            )
            val videoCapture2 = videoCapture.output

            val recorderOutputOptionsBuilder = FileOutputOptions.Builder(outputFile)
            val outputoption = recorderOutputOptionsBuilder.build()

            val moduleClass = videoCapture2.prepareRecording(
                context,
                outputoption
            )
            // -1 is PackageManager.PERMISSION_DENIED; the SecurityException is caught by
            // runCatching, so a missing microphone permission ends in the toast path and no
            // recording starts.
            if (ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.RECORD_AUDIO"
                ) == -1
            ) {
                throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
            } else {
                moduleClass.withAudioEnabled()
                // The returned Recording is kept in recordingState so it can be reached later; its
                // events are delivered on the main executor.
                recordingState.value = moduleClass.start(
                    ContextCompat.getMainExecutor(context),
                    TaskConsumer(viewModel, onFinished, outputFile, cameraState, 0)
                )
            }
        }
        // On any setup failure the output file is deleted before the recording state is reset.
        if (result.exceptionOrNull() != null) {
            val toast = Toast.makeText(context, LanguageManager.translate("Camera isn't available"), 0)
            toast.show()
            outputFile.delete()
            resetRecording(viewModel, cameraState)
        }
    }
}
