package app.chat.ui

import android.content.Context
import android.media.MediaRecorder
import java.io.File

class VoiceRecorder(val context: Context) {

    var recorder: MediaRecorder? = null
    var outputFile: File? = null
    var startTime: Long = 0

    fun reset() {
        // Separate runCatching blocks let release still run when stop throws.
        runCatching {
            recorder?.stop()
        }

        runCatching {
            recorder?.release()
        }

        recorder = null
        outputFile?.delete()
    }

    /** A recording given up (the finger moved away): nothing is kept. */
    fun cancel() = reset()
}
