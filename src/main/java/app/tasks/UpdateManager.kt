package app.tasks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import app.backup.AppAccessor
import app.backup.Base64Codec
import java.io.File
import java.io.FileOutputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import app.api.ApiService
import org.json.JSONObject

object UpdateManager {
  /** The running update download, if any; [cancelDownload] cancels it. */
  var downloadJob: Job? = null

  /** HTTP call of the running download, so [cancelDownload] can abort a blocking read. */
  @Volatile
  var downloadCall: okhttp3.Call? = null

  /** Download state: [IdleState], or [RunningState] with the current progress. */
  val updateState = MutableStateFlow<Any>(IdleState)

  val state: StateFlow<Any> = updateState

  /** Scope for update work that isn't tied to a screen. */
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /** True when the last update check is more than 12 hours old. */
  val isUpdateCheckDue: Boolean
    get() {
      val now = System.currentTimeMillis()
      val last = AppAccessor.database.getStringKv("update_checked")?.toLongOrNull() ?: 0L
      // 12 hours is 43200000 ms. A missing or unreadable timestamp counts as 0, so a check is due.
      return now - last > 12 * 60 * 60 * 1000
    }

  /**
   * Checks a downloaded APK against [release] before it becomes [apkPath]: its SHA-256 must equal
   * the signed manifest's [ReleaseInfo.sha256], and its package name, version code and signing
   * certificates must match this app. Deletes the file and throws [SecurityException] on a
   * mismatch.
   */
  fun verifyAndMove(
      context: Context,
      release: ReleaseInfo,
      file: File,
      apkPath: File,
  ) {
    val actualSha = sha256Hex(file)
    // sha256Hex emits lowercase hex, while the manifest's digest may use either case.
    if (!actualSha.equals(release.sha256, ignoreCase = true)) {
      file.delete()
      throw SecurityException(
          "This file isn't the signed update, so it wasn't installed. " + "Download it again."
      )
    }
    val packageManager = context.packageManager
    val pmFlags =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          PackageManager.GET_SIGNING_CERTIFICATES
        } else {
          PackageManager.GET_SIGNATURES
        }
    // Null when the file can't be parsed as an APK.
    val archiveInfo =
        packageManager.getPackageArchiveInfo(
            file.path,
            pmFlags,
        ) ?: throw SecurityException("The update file is damaged. Download it again.")
    val installedInfo =
        packageManager.getPackageInfo(
            context.packageName,
            pmFlags,
        )
    // Falls back to the legacy signatures when the archive reports no signing certificates.
    val expectedSigners =
        getSignerSet(archiveInfo)?.takeIf { it.isNotEmpty() }
            ?: packageManager
                .getPackageArchiveInfo(file.path, PackageManager.GET_SIGNATURES)
                ?.signatures
                ?.map(Signature::toCharsString)
                ?.toSet()
                ?.takeIf { it.isNotEmpty() }
    val pkgName = archiveInfo.packageName
    val versionCode =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          archiveInfo.longVersionCode
        } else {
          archiveInfo.versionCode.toLong()
        }

    // The version code must equal the announced one exactly. A mismatch rejects another build even
    // when it is validly signed.
    if (pkgName != context.packageName ||
        versionCode != release.code.toLong() ||
        (expectedSigners != null && expectedSigners != getSignerSet(installedInfo))) {
      file.delete()
      throw SecurityException(
          "This file isn't the signed update, so it wasn't installed. " + "Download it again.")
    }
    // The rename stays within the updates directory, so a false result leaves the verified file at
    // its partial path.
    if (!file.renameTo(apkPath)) {
      error("Couldn't save the update")
    }
  }

  /**
   * Installs an already-[downloadApk]ed APK by launching the OS package installer, clearing the
   * update notifications first.
   */
  fun installApk(ctx: Context, apk: File) {
    val notifications = NotificationManagerCompat.from(ctx)
    // 43 is the "update available" notification posted by [checkForUpdate].
    notifications.cancel(42)
    notifications.cancel(43)

    AppAccessor.lock.unlocked = true
    // The authority must match the FileProvider authority the app declares.
    val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.files", apk)
    ctx.startActivity(
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    )
  }

  /**
   * The cached update manifest, verified again on every read, if it offers a newer version;
   * otherwise null, also when it can't be read or doesn't verify.
   */
  val manifest: ReleaseInfo?
    get() {
      // Read, parse and signature failures all become null rather than throwing.
      return runCatching {
            AppAccessor.database
                .getStringKv("update_manifest")
                ?.let { parseManifest(it) }
          }
          .getOrNull()
          ?.takeIf { it.code > 51 }
    }

  /**
   * Downloads the APK of [release] into the updates cache with progress, resuming a partial
   * download via an HTTP Range request. The file is checked by [verifyAndMove] before it's
   * returned.
   */
  suspend fun downloadApk(
      context: Context,
      release: ReleaseInfo,
  ): File {
    // Names carry the version code, so a partial file from another version is never resumed.
    val apkPath = File(getUpdatesDir(context), "RA1-${release.code}.apk")
    val partial = File(getUpdatesDir(context), "RA1-${release.code}.apk.part")
    val resumeBytes =
    if (partial.length() > 0L && partial.length() == release.size) {
      verifyAndMove(
          context,
          release,
          partial,
          apkPath,
      )
      return apkPath
    } else {
      partial.length()
    }
    val builder = ApiService.newRequest("/v1/app/apk?code=${release.code}")
    builder.get()
    if (resumeBytes > 0L) {
      builder.header("Range", "bytes=$resumeBytes-")
    }
    val request = builder.build()

    val response =
        ApiService.httpClient
            .newCall(request)
            .also {
              // The call is stored before the cancellation check, so a cancel that arrives just
              // before it still stops here. A later cancel can abort the call through
              // [cancelDownload].
              downloadCall = it
              currentCoroutineContext().ensureActive()
            }
            .execute()
    response.use {
      // A 416 still fails the success check below and throws. The partial copy is only removed
      // first.
      if (response.code == 416) {
        // Range not satisfiable: drop the partial copy so the next attempt starts over.
        partial.delete()
      }
      if (!response.isSuccessful) {
        throw IllegalStateException(
            when (response.code) {
              404 -> "This update isn't available any more. Check again."

              else -> "Download failed (${response.code})"
            }
        )
      }
      // Only 206 means the server honoured the Range header. Any other success is a full body, so
      // counting restarts at zero and the file is overwritten, not appended.
      val resumed = response.code == 206
      var bytesRead =
      if (resumed) {
        partial.length()
      } else {
        0L
      }
      val body = response.body!!
      // Prefers the manifest's size; otherwise the body length plus what's already on disk.
      val total = if (release.size > 0) release.size else bytesRead + body.contentLength()
      // Append only when resuming, so a full response never lands after stale bytes.
      FileOutputStream(partial, resumed)
          .use { out ->
            body.source().inputStream().use { stream ->
              val buffer = ByteArray((64 * 1024))
              while (true) {
                // Checked between reads, so a cancelled download stops after at most one 64 KiB
                // chunk.
                currentCoroutineContext().ensureActive()
                val count = stream.read(buffer)
                if (count < 0) {
                  return@use
                }
                out.write(buffer, 0, count)
                bytesRead += count.toLong()
                // Progress is skipped when the total is unknown, which avoids dividing by zero. It
                // is capped at 1 if more bytes arrive than expected.
                if (total > 0) {
                  updateState.value =
                      RunningState((bytesRead.toFloat() / total).coerceAtMost(1f), release.code)
                }
              }
            }
          }
    }

    // Runs after both streams are closed, so the hash sees every written byte.
    verifyAndMove(
        context,
        release,
        partial,
        apkPath,
    )
    return apkPath
  }

  /**
   * Cancels the running download: stops its coroutine, aborts the HTTP call (which ends
   * [downloadApk]'s blocking read) and resets [updateState] to idle.
   */
  fun cancelDownload() {
    downloadJob?.cancel()
    // Aborting the call ends a read that is blocked in the download loop, where the cancelled job
    // alone can't interrupt it.
    downloadCall?.cancel()
    updateState.value = IdleState
  }

  /**
   * Checks for an update when a check is due and posts an "update available" notification once
   * per version, unless that version is snoozed; critical updates are announced anyway.
   */
  suspend fun checkForUpdate(context: Context) {
    if (!isUpdateCheckDue) {
      return
    }
    val release =
        runCatching { withContext(Dispatchers.IO) { fetchVersionManifest() } }.getOrNull()
            ?: return
    val db = AppAccessor.database
    val code = release.code
    // Critical updates skip the snooze but are still announced only once per version code.
    if (db.getStringKv("update_notified_$code") == null &&
        (release.summary().critical || !isSnoozed(release))) {
      // Recorded before the enabled check, so a version isn't announced later when notifications
      // are switched back on.
      AppAccessor.database.putStringKv("update_notified_$code", "1")
      if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
        val manager = context.getSystemService(NotificationManager::class.java)
        val channel =
            NotificationChannel("updates", "App updates", NotificationManager.IMPORTANCE_LOW)
        channel.description = "Download progress of RA1 updates"
        // Creating an existing channel again only updates its name and description.
        manager.createNotificationChannel(channel)
        val summary = release.summary()
        val builder = NotificationCompat.Builder(context, "updates")
        builder.setSmallIcon(2131230957)
        builder.setContentTitle(
            if (summary.critical) {
              "Important security update"
            } else {
              "RA1 ${release.name} is available"
            }
        )
        val text = release.summary().notes.firstOrNull()?.title ?: "Tap to see what's new"
        builder.setContentText(text)
        builder.setAutoCancel(true)
        builder.setContentIntent(NotificationHelper.getMainPendingIntent(context))
        val notification = builder.build()
        NotificationManagerCompat.from(context).notify(43, notification)
      }
    }
  }

  /** Hex SHA-256 of a file (constant memory). */
  fun sha256Hex(file: File): String {
    val digest = MessageDigest.getInstance("SHA-256")
    file.inputStream()
        .use {
          val buf = ByteArray((64 * 1024))
          var n = it.read(buf)
          while (n >= 0) {
            digest.update(buf, 0, n)
            n = it.read(buf)
          }
        }
    // Each byte becomes two lowercase hex digits, giving 64 characters.
    return digest.digest().joinToString("") { "%02x".format(it) }
  }

  /** Remembers when the user postponed [release]. */
  fun snooze(release: ReleaseInfo) {
    AppAccessor.database
        .putStringKv("update_snooze_${release.code}", System.currentTimeMillis().toString())
  }

  /** True within a day of [snooze] for [release]. */
  fun isSnoozed(release: ReleaseInfo): Boolean {
    val now = System.currentTimeMillis()
    val snoozedAt =
        AppAccessor.database.getStringKv("update_snooze_${release.code}")?.toLongOrNull() ?: 0L
    // 24 hours is 86400000 ms. With no snooze recorded, the start time is 0, so the release isn't
    // snoozed.
    return now - snoozedAt < 24 * 60 * 60 * 1000
  }

  /**
   * Signing certificates of [info] as strings: the APK content signers on API 28+, otherwise the
   * legacy signatures.
   */
  fun getSignerSet(info: PackageInfo): Set<String>? {
    val signers: Array<Signature>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      info.signingInfo
          ?.let { it.apkContentsSigners }
    } else {
      info.signatures
    }

    // A set, so signer order doesn't affect the comparison.
    return signers?.map(Signature::toCharsString)?.toSet()
  }

  /**
   * mkdirs is a no-op when the directory already exists.
   */
  fun getUpdatesDir(context: Context): File =
      File(context.cacheDir, "updates").apply { mkdirs() }

  /**
   * Parses a signed update manifest: a JSON object holding the Base64 manifest JSON and a Base64
   * ECDSA (SHA-256) signature over its bytes, checked against the pinned public key. Throws
   * [SecurityException] if the signature doesn't verify.
   */
  fun parseManifest(raw: String): ReleaseInfo {
    val envelope = JSONObject(raw)
    val manifestBytes = Base64Codec.decodeBase64(envelope.getString("manifest"))
    val signatureBytes = Base64Codec.decodeBase64(envelope.getString("sig"))
    val keyFactory = KeyFactory.getInstance("EC")
    val keyBytes =
        Base64Codec.decodeBase64(
            "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEaWP0LJ/aDQcg50T/KJdi8ALs5CJC0JemHbUgsGUsT8dKEBo/MFb9wSOqfuCAhuezq3+ZVV3tEAp0F5so03vYdA=="
        )
    val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(keyBytes))
    val verifier = java.security.Signature.getInstance("SHA256withECDSA")
    verifier.initVerify(publicKey)
    verifier.update(manifestBytes)
    // The signature is checked before any field is parsed, so no unsigned value reaches
    // [ReleaseInfo].
    if (!verifier.verify(signatureBytes)) {
      throw SecurityException("Update signature is invalid")
    }
    val json = JSONObject(String(manifestBytes, Charsets.UTF_8))
    val code = json.getInt("versionCode")
    val name = json.optString("versionName")
    val notes = json.optString("notes")
    val sha256 = json.getString("sha256")
    val size = json.optLong("size")
    // A present but blank level also falls back to "release".
    val level = json.optString("level", "release").ifBlank { "release" }
    val critical = json.optBoolean("critical")
    val releasesJson = json.optJSONArray("releases")
    val releases = buildList {
      if (releasesJson != null) {
        for (i in 0 until releasesJson.length()) {
          // Entries that aren't JSON objects are skipped, not treated as errors.
          val entry = releasesJson.optJSONObject(i) ?: continue
          val notesJson = entry.optJSONArray("notes")
          val entryNotes = buildList {
            if (notesJson != null) {
              for (j in 0 until notesJson.length()) {
                val note = notesJson.optJSONObject(j) ?: continue
                add(
                    Note(
                        note.optString("cat"),
                        note.optString("title"),
                        note.optString("body"),
                    )
                )
              }
            }
          }
          add(
              Release(
                  entry.optString("version"),
                  entry.optString("level", "release"),
                  entry.optString("date"),
                  entry.optBoolean("critical"),
                  entryNotes,
              )
          )
        }
      }
    }
    return ReleaseInfo(code, name, notes, sha256, size, level, critical, releases)
  }
}
