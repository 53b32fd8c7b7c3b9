/*
 * Wraps the cloud key under the password as "pw", uploads it, then marks login as set and clears
 * both pending-setup flags.
 */
package app.tasks

import app.api.ApiService
import app.backup.AppAccessor

internal suspend fun setPassword(password: String) {
    val key = CloudCrypto.getOrCreateCloudKey()
    val payload = CloudCrypto.createWrappedKey("pw", password, key)
    ApiService.putLoginSecret(payload)
    AppAccessor.database.putStringKv("login_set", "1")
    AppAccessor.database.deleteKv("must_set_pw")
    AppAccessor.database.deleteKv("must_setup_login")
}
