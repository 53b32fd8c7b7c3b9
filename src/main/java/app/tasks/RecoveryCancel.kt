/*
 * Derives a key from authSeed and POSTs it as Base64 currentAuth to /v1/recovery/cancel on an
 * authenticated request, returning the execute result.
 */
package app.tasks

import android.util.Base64
import app.api.ApiService
import app.backup.JsonBodies
import org.json.JSONObject

class RecoveryCancel(private val authSeed: String) {

    suspend fun run(): Any {
        val api = ApiService
        val bytes = CloudCrypto.derivePasswordKey(authSeed)
        val req = api.newAuthRequest("/v1/recovery/cancel")
        // Flag 2 is Base64.NO_WRAP, so no line breaks enter the JSON string value.
        val body = JSONObject().put("currentAuth", Base64.encodeToString(bytes, 2)).toString()
        req.method("POST", JsonBodies.create(body, ApiService.jsonMediaType))
        return api.execute(req.build())
    }
}
