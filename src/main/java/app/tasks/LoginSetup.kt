/*
 * Wraps one cloud key three ways, under the password, a new recovery code and the secret, uploads
 * them together, and returns the plain recovery code.
 */
package app.tasks

import app.api.ApiService
import app.backup.AppAccessor

internal suspend fun setupLogin(password: String, secret: String): String {
    val key = CloudCrypto.getOrCreateCloudKey()
    val auth = CloudCrypto.generateRecoveryCode()
    val payload = CloudCrypto.createWrappedKey("pw", password, key)
    CloudCrypto.putWrappedKey("rk", CloudCrypto.normalizeCode(auth), key, payload)
    CloudCrypto.putWrappedKey("sp", CloudCrypto.normalizeText(secret), key, payload)
    ApiService.putLoginSecret(payload)
    // These flags change only if the upload call returns without throwing.
    AppAccessor.database.putStringKv("login_set", "1")
    AppAccessor.database.deleteKv("must_set_pw")
    AppAccessor.database.deleteKv("must_setup_login")
    return auth
}
