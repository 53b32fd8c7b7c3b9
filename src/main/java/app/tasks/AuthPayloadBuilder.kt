/*
 * Makes a new recovery code, wraps the cloud key under its normalized form as "rk", uploads it and
 * returns the plain code.
 */
package app.tasks

import app.api.ApiService
import app.backup.Base64Codec

internal suspend fun buildAuthPayload(token: String): String {
    val auth = CloudCrypto.generateRecoveryCode()
    val cloudKey = CloudCrypto.getOrCreateCloudKey()
    val payload = CloudCrypto.createWrappedKey("rk", CloudCrypto.normalizeCode(auth), cloudKey)
    // Sent as currentAuth beside the wrapped key.
    val current = Base64Codec.encodeBase64(CloudCrypto.derivePasswordKey(token))
    ApiService.putLoginSecret(payload.put("currentAuth", current))
    return auth
}
