package app.api

import java.io.File

/** Downloads a file from any address to [dest]; blocking. */
object FetchMusicTask {
    @JvmStatic fun connectAndGetResult(dest: File, url: String) = ApiService.fetchFile(null, dest, url)
}
