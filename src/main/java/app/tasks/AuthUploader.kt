/*
 * Wraps the cloud key under the password, adds a Base64 currentAuth value derived from url, and
 * sends the result through putLoginSecret.
 */
package app.tasks

import app.api.ApiService
import app.backup.Base64Codec

class AuthUploader(private val password: String, private val url: String) {

    suspend fun run(): Any {
        val api = ApiService
        val cloudKey = CloudCrypto.getOrCreateCloudKey()
        val key = CloudCrypto.createWrappedKey("pw", password, cloudKey)
        return api.putLoginSecret(key.put("currentAuth", Base64Codec.encodeBase64(CloudCrypto.derivePasswordKey(url))))
    }
}
