/*
 * Captures the device screen into a WebRTC video track from a media-projection Intent. start
 * builds the capturer, source and surface helper in order and exposes the track through a state
 * flow. On any failure it calls stop, which disposes whatever was made and clears the flow.
 */
package app.call

import android.content.Context
import android.content.Intent
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import kotlin.math.min
import kotlin.math.roundToInt

class ScreenShareController(
    private val ctx: Context,
    private val factory: () -> PeerConnectionFactory,
    val eglBase: EglBase,
) {

    private var capturer: ScreenCapturerAndroid? = null

    private var videoSource: VideoSource? = null

    private var surfaceHelper: SurfaceTextureHelper? = null

    val track = MutableStateFlow<VideoTrack?>(null)

    fun start(data: Intent, onProjectionEnded: () -> Unit): VideoTrack? {
        // A second start while sharing returns the existing track and ignores the new Intent.
        track.value?.let { return it }
        return runCatching {
            val cap = ScreenCapturerAndroid(data, ProjectionStopCallback(onProjectionEnded)).also { capturer = it }
            val f = factory()
            val source = f.createVideoSource(true).also { videoSource = it }
            val helper = SurfaceTextureHelper.create("ra1-screen", eglBase.eglBaseContext).also { surfaceHelper = it }
            cap.initialize(helper, ctx, source.capturerObserver)
            val metrics = ctx.resources.displayMetrics
            val longest = maxOf(metrics.widthPixels, metrics.heightPixels).coerceAtLeast(1)
            val longTarget = 1280f
            // Scales so the longer side is at most 1280 px and never upscales. E.g. 1440×3120
            // gives 0.41, so the width 590.77 rounds to 591 and is cleared to 590, and the height
            // becomes 1280.
            val scale = min(longTarget / longest, 1f)
            // Scaled size, rounded down to even values
            val width = (metrics.widthPixels * scale).roundToInt() and 1.inv()
            val height = (metrics.heightPixels * scale).roundToInt() and 1.inv()
            cap.startCapture(width, height, 15)
            // Fields are assigned as each object is created, so stop() releases them on failure.
            f.createVideoTrack("screen0", source).also { track.value = it }
        }.getOrElse { t ->
            android.util.Log.e("EVDEZO", "screen share", t)
            stop()
            null
        }
    }

    fun stop() {
        val old = track.value
        // Cleared first so collectors stop using the track before it is disposed.
        track.value = null
        // Each release is wrapped separately so one failing dispose does not skip the rest.
        runCatching { capturer?.stopCapture() }
        runCatching { capturer?.dispose() }
        capturer = null
        runCatching { old?.dispose() }
        runCatching { videoSource?.dispose() }
        videoSource = null
        runCatching { surfaceHelper?.dispose() }
        surfaceHelper = null
    }
}
