/*
 * Checks what happens when a round video recording ends. A CameraX Finalize event is built by
 * reflection and passed to a TaskConsumer of kind 0, which either hands the file and its duration
 * to the send callback or deletes it. Every case must leave the call-control session unmuted and
 * not busy, with the camera state cleared. Five cases cover a good end, a duration-limit end, a
 * clip that is too short, an encoding failure and an inactive session.
 */
package app.chat.ui

import android.net.Uri
import androidx.camera.video.AudioStats
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.OutputResults
import androidx.camera.video.RecordingStats
import androidx.camera.video.VideoRecordEvent
import androidx.compose.runtime.mutableStateOf
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The end of a round video (TaskConsumer kind 0, on CameraX's Finalize): what is sent, what is dropped. */
@RunWith(RobolectricTestRunner::class)
class RoundVideoEndTest {
    // It writes Compose state: the main looper runs dry when it ends.
    @After fun stop() = tools.Peers().stop()

    /** CameraX's end of a recording of [ms] with [error] (its constructors are the library's own). */
    private fun finalize(file: File, ms: Long, error: Int): VideoRecordEvent {
        // Finds the static factory named "of" with these parameter types and makes it accessible
        // so the test can invoke it.
        fun method(c: Class<*>, vararg p: Class<*>) = c.getDeclaredMethod("of", *p).apply { isAccessible = true }
        val audio = method(AudioStats::class.java, Int::class.java, Throwable::class.java, Double::class.java, Long::class.java).invoke(null, 0, null, 0.0, 0L)
        // The duration goes in as nanoseconds, so 1500 ms becomes 1_500_000_000, and the byte
        // count is the temp file's real length.
        val stats = method(RecordingStats::class.java, Long::class.java, Long::class.java, AudioStats::class.java).invoke(null, ms * 1_000_000, file.length(), audio)
        val results = method(OutputResults::class.java, Uri::class.java).invoke(null, Uri.fromFile(file))
        // The cause argument is always null here, so only the error code marks a failed end.
        return VideoRecordEvent.Finalize::class.java.getDeclaredConstructor(OutputOptions::class.java, RecordingStats::class.java, OutputResults::class.java, Int::class.java, Throwable::class.java)
            .apply { isAccessible = true }.newInstance(FileOutputOptions.Builder(file).build(), stats, results, error, null)
    }

    @Test fun aRoundVideoGoesFromASecondOnWhenItEndedWellOrAtItsLimitAndOnlyIfSent() {
        val sent = ArrayList<Pair<String, Long>>()
        // Writes a 10-byte temp file, runs one end through a fresh session and returns whether the
        // file still exists. Passing false for send leaves the session inactive, as for a
        // cancelled recording.
        fun end(name: String, ms: Long, error: Int, send: Boolean): Boolean {
            val file = File.createTempFile("round-$name", ".mp4").apply { writeBytes(ByteArray(10)) }
            // Muted, busy and a non-null camera are set first so the assertion below can see each
            // one reset.
            val session = CallControlState().apply { mutedState.value = true; busyState.value = true; setActive(send) }
            val camera = mutableStateOf<Any?>("camera")
            TaskConsumer(session, { _: File, m: Long -> sent += name to m }, file, camera, 0)
                .accept(finalize(file, ms, error))
            // Whatever the end, the session starts over.
            assertEquals(listOf(false, false, null), listOf(session.mutedState.value, session.busyState.value, camera.value))
            return file.exists()
        }
        assertEquals(true, end("ok", 1500, VideoRecordEvent.Finalize.ERROR_NONE, true))
        assertEquals(true, end("limit", 60_000, VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED, true))
        // A 900 ms clip with no error is dropped while a 1500 ms clip is sent, so the cut-off lies
        // between these two durations.
        assertEquals(false, end("short", 900, VideoRecordEvent.Finalize.ERROR_NONE, true))
        assertEquals(false, end("failed", 2000, VideoRecordEvent.Finalize.ERROR_ENCODING_FAILED, true))
        assertEquals(false, end("cancelled", 2000, VideoRecordEvent.Finalize.ERROR_NONE, false))
        // Only the two kept files reached the callback, in call order and each with the duration
        // it ended with.
        assertEquals(listOf("ok" to 1500L, "limit" to 60_000L), sent)
    }
}
