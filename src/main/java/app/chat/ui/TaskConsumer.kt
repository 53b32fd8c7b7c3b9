package app.chat.ui

import android.graphics.SurfaceTexture
import android.view.Surface
import app.camera.RenderFrame
import app.camera.RenderTarget
import app.download.DownloadFinished
import app.download.DownloadState
import app.processing.ProcessorTask
import java.io.File

/** Consumer used by two call sites; [mode] selects which one runs. */
class TaskConsumer(
    @JvmField val owner: Any?,
    @JvmField val target: Any?,
    @JvmField val resource: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int,
) : e2.a_2 {

    override fun accept(obj: Any?) {
        when (mode) {
            0 -> {
                val downloadState = obj as DownloadState
                // Any state other than DownloadFinished is ignored, so the file and recording
                // state stay untouched.
                if (downloadState is DownloadFinished) {
                    // Nanoseconds to whole milliseconds, e.g. 2_500_000_000 ns gives 2500, which
                    // passes the 1000 ms check.
                    val j = downloadState.stats.durationNanos / 1000000
                    val callControlState = owner as CallControlState
                    val active = (callControlState.activeState.value as Boolean?) == true
                    val file = resource as File
                    // Keep files of at least one second that ended with code 0 or 9, drop the rest
                    if (active && j >= 1000L) {
                        val i = downloadState.errorCode
                        if (i == 0 || i == 9) {
                            (target as R6.e_2).invoke(file, j)
                        } else {
                            file.delete()
                        }
                    } else {
                        file.delete()
                    }
                    val mutableState = extra as H0.d0_2
                    // Runs for every finished download, whether the file was kept or deleted.
                    CallControlActivity.resetRecording(callControlState, mutableState)
                }
            }
            else -> {
                val processorTask = owner as ProcessorTask
                val renderTarget = target as RenderTarget
                val surfaceTexture = resource as SurfaceTexture
                val surface = extra as Surface
                obj as RenderFrame
                // Output and listener are cleared together under the lock, so code holding the
                // same lock never sees only one of them reset.
                synchronized(renderTarget.lock) {
                    renderTarget.activeOutput = null
                    renderTarget.activeOutputListener = null
                }
                // The listener is detached before release so no frame callback reaches a released
                // texture.
                surfaceTexture.setOnFrameAvailableListener(null)
                surfaceTexture.release()
                surface.release()
                // Decremented before maybeRelease so that check already counts this surface as
                // closed.
                processorTask.openSurfaceCount--
                processorTask.maybeRelease()
            }
        }
    }
}
