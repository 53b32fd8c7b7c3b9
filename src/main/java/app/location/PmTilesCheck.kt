/*
 * Checks whether the server's map file starts with the seven-byte text "PMTiles", requesting only
 * bytes 0–6; a failed request or read gives false.
 */
package app.location

import app.api.ApiService
import okhttp3.Request

class PmTilesCheck {
    suspend fun check(): Boolean = runCatching {
        val response = ApiService.httpClient
            .newCall(
                Request.Builder()
                    .url(ApiService.baseUrl() + "/v1/map/india")
                    .header("Range", "bytes=0-6")
                    .build()
            )
            .execute()
        response.use {
            it.isSuccessful && it.body?.bytes()?.toString(Charsets.UTF_8) == "PMTiles"
        }
    }.getOrDefault(false)
}
