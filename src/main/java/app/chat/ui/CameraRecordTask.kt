package app.chat.ui

import android.content.Context
import android.os.Trace
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import java.io.File
import java.util.Collections

/**
 * Runnable that binds preview and video capture to lifecycleOwner and starts recording into
 * outputFile. Every failure path goes through resetRecording, so the call state never stays
 * half-set.
 */
class CameraRecordTask(
    owner: H0.J,
    val viewModel: CallControlState,
    cameraProviderFuture: G.b_2,
    val cameraState: H0.d0_2,
    val lifecycleOwner: LifecycleOwner,
    val context: Context,
    val outputFile: File,
    val previewView: b0.j,
    val onFinished: R6.e_2,
    val recordingState: H0.d0_2,
) : Runnable {

    val cameraProviderFuture: n5.q_2 = cameraProviderFuture

    override fun run() {
        // A failed or throwing future yields null here instead of crashing.
        val cameraProvider = runCatching { cameraProviderFuture.get() as Q.e_2 }.getOrNull()
        if (cameraProvider == null) {
            resetRecording(viewModel, cameraState)
            return
        }

        cameraState.value = cameraProvider
        // A non-null activeState means another session is already in progress, so this one is
        // dropped.
        if (viewModel.activeState.value != null) {
            resetRecording(viewModel, cameraState)
            return
        }

        val result = runCatching {
            val selector = A.y(2)
            val selectorValue = C.p0_2(C.o0_2.n(selector.b))
            C.b0_2.u(selectorValue)

            val preview = A.W_2(selectorValue).apply {
                p = A.W_2.w
                C(previewView.surfaceProvider)
            }

            val fallbackSource = R.A_2.i0
            val aspectRatio = -1
            val audioSpec = R.a_2.a().k()
            val defaultVideoSpec = R.k_2.a().a()
            val quality = R.g_2.d
            val fallback = R.c_2(quality, 3)
            // Fails fast if quality is not in the allowed set, before any camera is bound.
            c5.q3_2.a("Invalid quality: $quality", R.g_2.k.contains(quality))
            val qualitySelector = L2.i_2(Collections.singletonList(quality), fallback)
            val videoSpecBuilder = d5.b8_2()
            videoSpecBuilder.b = defaultVideoSpec.a
            videoSpecBuilder.r = defaultVideoSpec.b
            videoSpecBuilder.s = defaultVideoSpec.c
            videoSpecBuilder.X = defaultVideoSpec.d
            videoSpecBuilder.b = qualitySelector
            val videoSpec = videoSpecBuilder.a()
            val recorder = R.A_2(
                R.e_2(videoSpec, audioSpec, aspectRatio),
                fallbackSource,
                fallbackSource
            )
            val videoCapture = R.K_2(
                S.a_2(
                    C.o0_2.n(
                        A.y(recorder).b
                    )
                )
            )

            // Prefer the front camera when the provider has one
            val frontCamera = A.s_2.b
            // endSection sits in finally, so the trace section closes even when the lookup throws.
            Trace.beginSection(c5.u_2.c("CX:hasCamera"))
            var hasFrontCamera = false
            try {
                // An IllegalArgumentException means no front camera, so cameraSelector falls back
                // to A.s_2.c.
                frontCamera.c(cameraProvider.d!!.a.K())
                hasFrontCamera = true
            } catch (e: IllegalArgumentException) {
            } finally {
                Trace.endSection()
            }
            val cameraSelector = if (hasFrontCamera) A.s_2.b else A.s_2.c
            cameraProvider.f()
            cameraProvider.c(
                lifecycleOwner,
                cameraSelector,
                preview,
                videoCapture
            )
            val videoCapture2 = videoCapture.H() as R.A_2

            val recorderOutputOptionsBuilder = M2.b_2(outputFile)
            val outputoption = recorderOutputOptionsBuilder.l()

            val moduleClass = P2.m_2(
                context,
                videoCapture2,
                outputoption
            )
            // Without RECORD_AUDIO the block throws, and the runCatching turns that into the toast
            // path.
            if (V1.b_2.b(
                    moduleClass.r as Context,
                    "android.permission.RECORD_AUDIO"
                ) == -1
            ) {
                throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
            } else {
                val activeConfig =
                    R.A_2.l(
                        (moduleClass.s as R.A_2).C_3
                    ) as R.e_2
                // Stops before starting if the recorder's config reports no audio support.
                c5.q3_2.e(
                    "The Recorder this recording is associated to doesn't support audio.",
                    activeConfig.b.e != 0
                )
                moduleClass.b = true
                // recordingState keeps the returned value. TaskConsumer gets outputFile and
                // cameraState for when recording ends.
                recordingState.value = moduleClass.d(
                    V1.b_2.c(context),
                    TaskConsumer(viewModel, onFinished, outputFile, cameraState, 0)
                )
            }
        }
        // Any exception in the block shows the toast, deletes the partial outputFile and resets
        // state.
        if (result.exceptionOrNull() != null) {
            val toast = Toast.makeText(context, AppServices.localize("Camera isn't available"), 0)
            toast.show()
            outputFile.delete()
            resetRecording(viewModel, cameraState)
        }
    }
}
