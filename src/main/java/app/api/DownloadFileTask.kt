package app.api

import java.io.File

/** Downloads the stored (encrypted) attachment [fileId] to [dest]; blocking. */
class DownloadFileTask(private val dest: File, private val fileId: String) {
    fun work() = ApiService.download(
        ApiService.newAuthRequest("/v1/files/$fileId").get().build(), dest, ApiService.cryptoLazy.value, null,
    )
}
