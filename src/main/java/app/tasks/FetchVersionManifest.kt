/*
 * Downloads the version manifest, stores its raw JSON and the check time, and returns the parsed
 * release only if its code exceeds 51.
 */
package app.tasks

import app.api.ApiException
import app.api.ApiService
import app.backup.AppAccessor

suspend fun fetchVersionManifest(): ReleaseInfo? {
    val json = try {
        val req = ApiService.newRequest("/v1/app/version"); req.get(); ApiService.execute(req.build())
            .toString()
    } catch (e: ApiException) {
        // A 404 yields null before anything is stored.
        if (e.code == 404) return null
        throw e
    }
    val info = UpdateManager.parseManifest(json)
    AppAccessor.database.putStringKv("update_manifest", json)
    AppAccessor.database.putStringKv("update_checked", System.currentTimeMillis().toString())
    return if (info.code > 51) info else null
}
