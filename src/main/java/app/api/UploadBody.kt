package app.api

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** A file sent as a raw body, telling [progress] the bytes sent so far and the total after each block. */
class UploadBody(private val file: File, private val progress: (Long, Long) -> Any?) : RequestBody() {
    override fun contentType() = "application/octet-stream".toMediaType()

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var sent = 0L
        file.source().use { source ->
            while (true) {
                val read = source.read(sink.buffer, 64 * 1024L)
                if (read < 0) break
                sink.flush()
                sent += read
                progress(sent, total)
            }
        }
    }
}
