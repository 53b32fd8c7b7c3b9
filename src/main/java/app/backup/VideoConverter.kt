package app.backup

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Turns a round video as the camera left it into the file that is sent (VideoRoundUpload): its video and audio
 * tracks are copied, sample by sample, into a new MP4 at [output]. A recording without a video track throws, and
 * the caller then sends the recording as it is.
 */
object VideoConverter {
    fun convert(context: Context, input: File, output: File) {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(input.absolutePath)
            val muxer = MediaMuxer(output.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val tracks = HashMap<Int, Int>()
            var video = false
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                video = video || mime.startsWith("video/")
                extractor.selectTrack(i)
                tracks[i] = try { muxer.addTrack(format) } catch (e: Exception) { muxer.release(); throw e }
            }
            try {
                if (!video) throw IOException("No video track in ${input.name}")
                muxer.start()
                val buffer = ByteBuffer.allocate(1 shl 20)
                val info = MediaCodec.BufferInfo()
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    val sync = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                    info.set(0, size, extractor.sampleTime, if (sync) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                    muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                    extractor.advance()
                }
                muxer.stop()
            } finally {
                muxer.release()
            }
        } catch (e: Exception) {
            output.delete()
            throw e
        } finally {
            extractor.release()
        }
    }
}
