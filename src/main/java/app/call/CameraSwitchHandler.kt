package app.call

import android.util.Log
import org.webrtc.CameraVideoCapturer

/** Result of a front/back camera flip: the preview is mirrored for the front camera only. */
class CameraSwitchHandler(private val source: CameraSource) : CameraVideoCapturer.CameraSwitchHandler {
    override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        source.isMirrored.value = isFrontCamera
    }

    override fun onCameraSwitchError(errorDescription: String?) {
        Log.w("EVDEZO", "switch camera: $errorDescription")
    }
}
