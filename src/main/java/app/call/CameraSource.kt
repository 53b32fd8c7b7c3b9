package app.call

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * The call's camera: captures the front camera (or the first one) into a video track, published in
 * localVideoTrack, until release. Built like ScreenShareController, with the call's factory and EGL.
 */
class CameraSource(
    private val ctx: Context,
    private val factory: () -> PeerConnectionFactory,
    val eglBase: EglBase,
) {

    @JvmField
    var capturer: CameraVideoCapturer? = null

    private var videoSource: VideoSource? = null

    private var surfaceHelper: SurfaceTextureHelper? = null

    val localVideoTrack = MutableStateFlow<VideoTrack?>(null)

    // The front camera's preview is shown mirrored, like a mirror.
    val isMirrored = MutableStateFlow(true)

    fun startCapture(width: Int, height: Int, fps: Int): VideoTrack? {
        // A start while a track exists returns that track and opens no second camera.
        localVideoTrack.value?.let { return it }
        return runCatching {
            val cameras = Camera2Enumerator(ctx)
            val name = cameras.deviceNames.firstOrNull { cameras.isFrontFacing(it) }
                ?: cameras.deviceNames.firstOrNull() ?: return null
            val cap = cameras.createCapturer(name, null).also { capturer = it }
            val f = factory()
            val source = f.createVideoSource(false).also { videoSource = it }
            val helper = SurfaceTextureHelper.create("ra1-camera", eglBase.eglBaseContext).also { surfaceHelper = it }
            cap.initialize(helper, ctx, source.capturerObserver)
            cap.startCapture(width, height, fps)
            isMirrored.value = cameras.isFrontFacing(name)
            f.createVideoTrack("video0", source).also { localVideoTrack.value = it }
        }.getOrElse { t ->
            Log.e("EVDEZO", "camera", t)
            release()
            null
        }
    }

    fun release() {
        val old = localVideoTrack.value
        localVideoTrack.value = null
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
