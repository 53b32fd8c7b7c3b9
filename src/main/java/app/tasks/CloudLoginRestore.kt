/*
 * Logs in to a cloud account and rebuilds local state from it. The username is normalized and
 * salts are fetched. A key pair is derived from the secret of the chosen recovery method. A login
 * is posted with a random token and the device's public key, waiting for approval on another
 * device if needed. The server's wrap is then unwrapped into mk. With no backup, the settings are
 * stored and an identity is published. Otherwise the backup is downloaded and decrypted with mk.
 */
package app.tasks

import android.content.Context
import app.api.ApiService
import app.api.DownloadBackupTask
import app.backup.AppAccessor
import app.backup.Base64Codec
import okhttp3.RequestBody.Companion.toRequestBody
import app.chat.ui.SettingsPairLambda
import java.io.File
import java.security.KeyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class CloudLoginRestore(
    private val rawInput: String,
    private val progress: SettingsPairLambda,
    private val loginMethod: RecoveryMethod,
    private val secret: String,
    private val recoverySecret: String,
    private val context: Context,
) {
    suspend fun restore(): LoginResult {
        // Input "  @Alice " becomes "alice", and that form is used for the salt lookup, the
        // payload, the auth token and the stored settings.
        val u = rawInput.trim().lowercase().removePrefix("@")

        progress("Checking…", null)

        val sl = ApiService.fetchSalt(u)

        val method: String

        val methodSecret: String

        when (loginMethod) {
            RecoveryMethod.PASSWORD_AND_RECOVERY -> {
                method = "pw"

                methodSecret = secret
            }

            RecoveryMethod.RECOVERY -> {
                method = "rk"

                methodSecret = CloudCrypto.normalizeCode(secret)
            }

            RecoveryMethod.SUPPORT -> {
                method = "sp"

                methodSecret = CloudCrypto.normalizeText(secret)
            }

            // PASSWORD sends the same "pw" method and secret as PASSWORD_AND_RECOVERY; it only skips
            // rkAuth.
            RecoveryMethod.PASSWORD -> {
                method = "pw"

                methodSecret = secret
            }
        }

        // The salt key comes from the method code, so "pw" reads "pwSalt", "rk" reads "rkSalt" and
        // "sp" reads "spSalt"; an absent key makes getString throw.
        val saltB64 = sl.getString("${method}Salt")

        // The first half of the derived pair goes to the server as auth, while the second half
        // never leaves this method and is only used to decrypt the wrap field.
        val keys = CloudCrypto.deriveKeys(methodSecret, Base64Codec.decodeBase64(saltB64))

        val authKey = keys.first

        val wrapKey = keys.second

        val tokenBytes = ByteArray(32)

        CloudCrypto.secureRandom.nextBytes(tokenBytes)

        val token = Base64Codec.encodeBase64(tokenBytes).replace('/', '_').replace('+', '-')

        val payload = JSONObject()
            .put("username", u)
            .put("method", method)
            .put("auth", Base64Codec.encodeBase64(authKey))
            .put("token", token)

        // Must run before the keystore lookup, because getCertificate returns null for an absent
        // alias and the publicKey access would then throw.
        NotificationHelper.primary.getOrCreateKey()

        val deviceKeyStore = KeyStore.getInstance("AndroidKeyStore")

        deviceKeyStore.load(null)

        val devPub = deviceKeyStore.getCertificate("ra1_device").publicKey.encoded

        payload.put("devicePub", Base64Codec.encodeBase64(devPub))
            .put("hw", NotificationHelper.primary.isKeyInsideHardware())

        // Only this method adds rkAuth, derived from the normalized recovery code with rkSalt; the
        // second half of that pair is discarded.
        if (loginMethod == RecoveryMethod.PASSWORD_AND_RECOVERY) {
            val code = CloudCrypto.normalizeCode(recoverySecret)

            val rkAuth = CloudCrypto.deriveKeys(code, Base64Codec.decodeBase64(sl.getString("rkSalt"))).first

            payload.put("rkAuth", Base64Codec.encodeBase64(rkAuth))
        }

        val loginRequest = ApiService.newAuthRequest("/v1/login")

        loginRequest.method("POST", payload.toString().toRequestBody(ApiService.jsonMediaType))

        var json = ApiService.execute(loginRequest.build()) as JSONObject

        // Login must be approved on another device; poll until answered or 10 minutes pass
        if (json.optString("status") == "pending") {
            val pid = json.getString("id")

            progress("Open RA1 on your other phone and tap Allow…", null)

            val deadline = System.currentTimeMillis() + 600_000

            // Polls every 2.5 s starting 2.5 s in, and the deadline is checked only after a
            // pending reply, so there are about 240 polls at most.
            delay(2500)

            while (true) {
                val pollRequest = ApiService.newAuthRequest("/v1/login/poll")

                pollRequest.method("POST", JSONObject().put("id", pid).put("token", token).toString().toRequestBody(ApiService.jsonMediaType))

                json = ApiService.execute(pollRequest.build()) as JSONObject

                if (json.optString("status") != "pending") break

                if (System.currentTimeMillis() > deadline) error("Nobody approved in time — try again")

                delay(2500)
            }
        }

        // Any decode or decrypt failure, including a missing wrap field, becomes one generic
        // error, and the original exception is dropped.
        val mk: ByteArray = try {
            CloudCrypto.decryptAesGcm(wrapKey, Base64Codec.decodeBase64(json.getString("wrap")))
        } catch (e: Exception) {
            error("Couldn't unlock this account")
        }

        ApiService.authToken = "$u:$token"

        // must_set_pw is added only when the server sets mustChangePassword, since a missing flag
        // reads as false.
        val settings = mapOf("username" to u, "token" to token, "cloud_mk" to Base64Codec.encodeBase64(mk), "login_set" to "1", "post_restore" to "1", "device_reg" to "1") + if (json.optBoolean("mustChangePassword")) mapOf("must_set_pw" to "1") else emptyMap()

        // A missing backupSize reads as 0, so such accounts take the fresh-setup path.
        if (json.optLong("backupSize") <= 0) {
            progress("Setting up…", null)

            // Every setting except post_restore is written, cloud_mk included, because no restore
            // step follows on this path.
            settings.forEach { if (it.key != "post_restore") AppAccessor.database.putStringKv(it.key, it.value) }

            AppAccessor.database.putStringKv("my_name", u)

            AppAccessor.database.putStringKv("my_about", "")

            val ik = AppAccessor.messenger.runLocked()

            val identityRequest = ApiService.newAuthRequest("/v1/account/identity")

            identityRequest.method("PUT", ik.toString().toRequestBody(ApiService.jsonMediaType))

            ApiService.execute(identityRequest.build())

            return LoginResult(restored = false)
        }

        val tmp = File(context.cacheDir, "cloud.bin")

        try {
            // With done 512 and total 2048 this shows 25% and 0.25; a total of 0 is treated as 1,
            // so the division cannot fail.
            val onProgress: (Long, Long) -> Unit = { done, total -> progress("Getting your data…  ${((done * 100) / total.coerceAtLeast(1))}%", done.toFloat() / total.coerceAtLeast(1)) }

            // The download runs on the IO dispatcher, and the finally below deletes cloud.bin
            // whether download or decryption succeeds or throws.
            withContext(Dispatchers.IO) { DownloadBackupTask(tmp, onProgress).run() }

            progress("Restoring…", null)

            CloudBackup.decryptCloudBackup(context, tmp, mk, settings)
        } finally {
            tmp.delete()
        }

        return LoginResult(restored = true)
    }
}

/** What a login came to: [restored] when a cloud backup came back. */
internal class LoginResult(val restored: Boolean)
