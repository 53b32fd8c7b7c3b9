/*
 * Wraps the cloud key under the normalized secret as "sp" and uploads it with a Base64
 * token-derived key as currentAuth.
 */
package app.tasks

import app.api.ApiService
import app.backup.Base64Codec

internal suspend fun uploadSecureKey(secret: String, token: String): Any? {
    val key = CloudCrypto.getOrCreateCloudKey()
    val payload = CloudCrypto.createWrappedKey("sp", CloudCrypto.normalizeText(secret), key)
    return ApiService.putLoginSecret(payload.put("currentAuth", Base64Codec.encodeBase64(CloudCrypto.derivePasswordKey(token))))
}
