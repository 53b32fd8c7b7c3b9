/*
 * Downloads a language's speech model archive into app storage, checks its SHA-256 against the
 * pinned value and unpacks it into a folder named after the model. Progress goes to
 * ModelManager.downloadState as a pair of language code and fraction. The value is -1 while
 * hashing and null once the call ends. The ".part" file is kept after a network failure, so a
 * later call can resume it with a Range request.
 */
package app.tasks

import android.content.Context
import app.api.ApiService
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class DownloadLangModel(private val context: Context, private val lang: Lang) {
  suspend operator fun invoke() {
    if (ModelManager.isInstalled(context, lang)) return
    val language = lang.code
    val model = lang.model
    val root = File(context.filesDir, "speech").apply { mkdirs() }
    val partial = File(root, "$model.zip.part")
    try {
      ModelManager.downloadState.value = language to 0f

      val request = ApiService.newRequest("/v1/models/$model")
      request.get()
      val have = partial.length()
      // To resume, the request asks only for bytes after those already held; 3,000,000 bytes on
      // disk sends "bytes=3000000-".
      if (have > 0) request.header("Range", "bytes=$have-")
      val http =
          ApiService.httpClient
              .newBuilder()
              .readTimeout(2, TimeUnit.MINUTES)
              .build()
      http.newCall(request.build()).execute().use { response ->
        if (response.code == 416) partial.delete()
        check(response.isSuccessful) {
          when (response.code) {
            404 -> "This language isn't available on the server yet"
            429 -> "Too many downloads, try again later"
            else -> "Download failed (${response.code})"
          }
        }
        // Only a 206 appends to the partial file; a 200 overwrites it and counts from zero.
        val resumed = response.code == 206
        var done = if (resumed) partial.length() else 0L
        // Size estimate for progress only: mb 40 gives 42,000,000 bytes, so 21,000,000 done shows
        // 0.5. The cap keeps a low estimate from reaching 1.
        val total = lang.mb * 1_050_000L
        FileOutputStream(partial, resumed).use { out ->
          response.body!!.source().inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
              // Cancellation is checked once per 64 KB chunk; bytes already written stay in the
              // partial file.
              coroutineContext.ensureActive()
              val read = input.read(buffer)
              if (read < 0) break
              out.write(buffer, 0, read)
              done += read
              ModelManager.downloadState.value =
                  language to (done / total.toFloat()).coerceIn(0f, 0.99f)
            }
          }
        }
      }
      ModelManager.downloadState.value = language to -1f

      val digest = MessageDigest.getInstance("SHA-256")
      partial.inputStream().use { input ->
        val buffer = ByteArray(64 * 1024)
        while (true) {
          val read = input.read(buffer)
          if (read < 0) break
          digest.update(buffer, 0, read)
        }
      }
      // This builds lowercase hex, so lang.sha256 must be lowercase hex to match.
      val actual = digest.digest().joinToString("") { "%02x".format(it) }
      check(actual == lang.sha256) {
        // A damaged archive is deleted so the next attempt doesn't resume from it.
        partial.delete()
        "The download was damaged. Try again."
      }

      val target = File(root, model)
      // Clears any earlier or half-unpacked install before extracting.
      target.deleteRecursively()
      target.mkdirs()
      val base = target.canonicalPath + File.separator
      ZipInputStream(partial.inputStream().buffered()).use { zip ->
        while (true) {
          val entry = zip.nextEntry ?: break
          // Drop the archive's top-level folder.
          val name = entry.name.substringAfter('/', "")
          if (name.isEmpty()) continue
          val out = File(target, name)
          // Stops on entries whose path resolves outside the target folder, such as ones using
          // "..".
          check(out.canonicalPath.startsWith(base)) { "bad model file" }
          if (entry.isDirectory) out.mkdirs()
          else {
            out.parentFile?.mkdirs()
            FileOutputStream(out).use { zip.copyTo(it) }
          }
        }
      }
      // This marker is written only after every entry has been extracted.
      File(target, ".ok").writeText(lang.sha256)
      partial.delete()
    } finally {
      // Runs on success, failure and cancellation alike.
      ModelManager.downloadState.value = null
    }
  }
}
