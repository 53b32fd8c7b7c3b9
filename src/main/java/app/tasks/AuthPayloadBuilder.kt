package app.tasks

import app.api.ApiService
import app.backup.Base64Codec

internal suspend fun buildAuthPayload(token: String): String {
    val auth = CryptoUtils.generateRecoveryCode()
    val cloudKey = CryptoUtils.getOrCreateCloudKey()
    val payload = CryptoUtils.createWrappedKey("rk", CryptoUtils.normalizeCode(auth), cloudKey)
    val current = Base64Codec.encodeBase64(CryptoUtils.derivePasswordKey(token))
    ApiService.putLoginSecret(payload.put("currentAuth", current))
    // Returns the raw code, not the normalized form that was wrapped.
    return auth
}
