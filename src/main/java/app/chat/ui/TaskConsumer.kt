/*
 * Turns a recording's Finalize event into a kept or deleted file: in mode 0 it hands the file and
 * its length in milliseconds to the target callback, deletes the file otherwise, then resets
 * recording state.
 */
package app.chat.ui

import androidx.camera.video.VideoRecordEvent
import androidx.compose.runtime.MutableState
import java.io.File

/** Consumer used by two call sites; [mode] selects which one runs. */
class TaskConsumer(
    @JvmField val owner: Any?,
    @JvmField val target: Any?,
    @JvmField val resource: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int,
) : androidx.core.util.Consumer<VideoRecordEvent> {

    /**
     * Events other than Finalize, and any mode besides 0, are ignored.
     */
    override fun accept(obj: VideoRecordEvent) {
        when (mode) {
            0 -> {
                val downloadState = obj as VideoRecordEvent
                if (downloadState is VideoRecordEvent.Finalize) {
                    // Nanoseconds to milliseconds by integer division, so 1,500,000,000 ns gives
                    // 1500 and passes the one-second check.
                    val j = downloadState.recordingStats.recordedDurationNanos / 1000000
                    val callControlState = owner as CallControlState
                    // A null active value counts as inactive, so the file is deleted.
                    val active = (callControlState.activeState.value as Boolean?) == true
                    val file = resource as File
                    // Keep files of at least one second that ended with code 0 or 9, drop the rest
                    if (active && j >= 1000L) {
                        val i = downloadState.error
                        if (i == 0 || i == 9) {
                            (target as (File, Long) -> Any?).invoke(file, j)
                        } else {
                            file.delete()
                        }
                    } else {
                        file.delete()
                    }
                    val mutableState = extra as MutableState<Any?>
                    // Runs after either branch on every Finalize event.
                    resetRecording(callControlState, mutableState)
                }
            }
        }
    }
}
