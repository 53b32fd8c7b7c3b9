package app.api

import java.io.File

/** Downloads the account's cloud backup to [dest], telling [onProgress] the bytes so far and the total; blocking. */
class DownloadBackupTask(private val dest: File, private val onProgress: (Long, Long) -> Unit) {
    fun run() = ApiService.download(
        ApiService.newAuthRequest("/v1/cloud-backup").get().build(), dest, ApiService.cryptoLazy.value, onProgress,
    )
}
