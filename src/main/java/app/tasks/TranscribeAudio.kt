/*
 * Transcribes an audio file offline with a Vosk model. It reuses or replaces the single model held
 * in ModelManager.cached, which pairs a language code with an open model. The first audio track is
 * decoded through MediaExtractor and MediaCodec into mono 16-bit PCM, linearly resampled to 16 kHz
 * and fed to a Recognizer in chunks. Extractor and decoder are released on each failure path and
 * after decoding, and cancellation is checked between chunks.
 */
package app.tasks

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteOrder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer

class TranscribeAudio(
    private val context: Context,
    private val request: Lang,
    private val audioFile: File,
) {
    suspend fun transcribe(): String {
        // error() throws IllegalStateException, so nothing else is touched when the model is
        // absent.
        if (!ModelManager.isInstalled(context, request)) error("model missing")
        val pending = ModelManager.cached
        // Reuse the cached model when it belongs to the same language, otherwise replace it.
        val model =
            pending?.takeIf { it.first == request.code }?.second
                ?: Model(File(File(context.filesDir, "speech"), request.model).path).also {
                    // The previously cached model is closed before the new one takes its place in
                    // the cache.
                    ModelManager.cached?.second?.close()
                    ModelManager.cached = request.code to it
                }
        val extractor = MediaExtractor()
        var format: MediaFormat? = null
        try {
            extractor.setDataSource(audioFile.path)
            // Only the first track whose MIME type starts with "audio/" is selected; later audio
            // tracks are ignored.
            for (index in 0 until extractor.trackCount) {
                val candidate = extractor.getTrackFormat(index)
                if (candidate.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    extractor.selectTrack(index)
                    format = extractor.getTrackFormat(index)
                    break
                }
            }
        } catch (e: Throwable) {
            extractor.release()
            throw e
        }
        // A file with no audio track ends here, after releasing the extractor.
        if (format == null) {
            extractor.release()
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }
        val mime = format.getString(MediaFormat.KEY_MIME)!!
        val decoder =
            try {
                MediaCodec.createDecoderByType(mime)
            } catch (e: Throwable) {
                extractor.release()
                throw e
            }
        try {
            decoder.configure(format, null, null, 0)
            decoder.start()
        } catch (e: Throwable) {
            decoder.release()
            extractor.release()
            throw e
        }
        var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // The initial buffer holds 60 seconds of mono samples at the input rate, for example
        // 2,646,000 shorts at 44,100 Hz, and grows by doubling when full.
        var pcm = ShortArray(sampleRate * 60)
        var total = 0
        val info = MediaCodec.BufferInfo()
        var sourceDone = false
        var sinkDone = false
        try {
            while (!sinkDone) {
                if (!sourceDone) {
                    // The timeout is 10,000 microseconds. Samples are queued until readSampleData
                    // returns a negative size, and then an empty end-of-stream buffer is queued.
                    val input = decoder.dequeueInputBuffer(10_000)
                    if (input >= 0) {
                        val buffer = decoder.getInputBuffer(input)!!
                        val size = extractor.readSampleData(buffer, 0)
                        if (size < 0) {
                            decoder.queueInputBuffer(input, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            sourceDone = true
                        } else {
                            decoder.queueInputBuffer(input, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                val output = decoder.dequeueOutputBuffer(info, 10_000)
                if (output == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // A format change updates the rate and channel count used below for downmixing
                    // and resampling.
                    sampleRate = decoder.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    channels = decoder.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                } else if (output >= 0) {
                    val buffer = decoder.getOutputBuffer(output)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    // The info offset and size are in bytes, so halving them gives positions in
                    // the little-endian 16-bit sample view.
                    buffer.position(info.offset / 2)
                    buffer.limit((info.offset + info.size) / 2)
                    // Downmix each frame to mono by averaging its channels.
                    while (buffer.remaining() >= channels) {
                        var sum = 0
                        repeat(channels) { sum += buffer.get() }
                        if (total == pcm.size) pcm = pcm.copyOf(pcm.size * 2)
                        // For example, a stereo frame of 1000 and 3000 becomes 2000.
                        pcm[total++] = (sum / channels).toShort()
                    }
                    decoder.releaseOutputBuffer(output, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) sinkDone = true
                }
            }
        } finally {
            // stop is wrapped so that release of both codec and extractor still runs if it throws.
            runCatching { decoder.stop() }
            decoder.release()
            extractor.release()
        }
        // Linear resampling to the 16 kHz rate the recognizer expects.
        val samples =
            if (sampleRate == 16_000) {
                pcm.copyOf(total)
            } else if (total == 0) {
                ShortArray(0)
            } else {
                // For example, 48,000 samples at 48 kHz give 16,000 output samples, and output
                // index i reads source position i times 3.
                val outputSize = (total.toLong() * 16_000L / sampleRate).toInt()
                val output = ShortArray(outputSize)
                for (index in 0 until outputSize) {
                    val source = index.toDouble() * sampleRate / 16_000
                    val left = source.toInt()
                    val fraction = source - left
                    // Clamping to total minus 1 keeps the right neighbour of the last position
                    // inside the filled part of pcm.
                    val first = pcm[left.coerceAtMost(total - 1)]
                    val second = pcm[(left + 1).coerceAtMost(total - 1)]
                    // For example, neighbours 100 and 200 at fraction 0.25 give 125.
                    output[index] = (first + (second - first) * fraction).toInt().toShort()
                }
                output
            }
        Recognizer(model, 16_000.0f).use { recognizer ->
            val parts = mutableListOf<String>()
            var offset = 0
            while (offset < samples.size) {
                coroutineContext.ensureActive()
                // Each chunk holds at most 8,000 samples, half a second at 16 kHz.
                val chunkSize = minOf(8_000, samples.size - offset)
                val chunk = samples.copyOfRange(offset, offset + chunkSize)
                offset += chunkSize
                // acceptWaveForm returns true when the recognizer has finished an utterance, and
                // only then is its text collected.
                if (recognizer.acceptWaveForm(
                        chunk,
                        chunkSize
                    )
                ) {
                    JSONObject(recognizer.result).optString("text").takeIf { it.isNotBlank() }?.let(parts::add)
                }
            }
            // finalResult flushes any audio not yet closed off by an utterance; blank texts are
            // dropped and the parts are joined with single spaces.
            JSONObject(recognizer.finalResult).optString("text").takeIf { it.isNotBlank() }?.let(parts::add)
            return parts.joinToString(" ").trim()
        }
    }
}
