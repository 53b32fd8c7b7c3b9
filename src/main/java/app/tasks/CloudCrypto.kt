/*
 * Derives keys from secrets with PBKDF2-HMAC-SHA256 and uses them to wrap a key with AES-GCM and
 * unwrap it again. It also builds and normalizes recovery codes and registers the device once.
 * deriveKeys feeds both derivePasswordKey, which uses the server's pwSalt for the current
 * username, and putWrappedKey, which draws a fresh salt on each call. Wrapped blobs hold the IV
 * followed by the ciphertext, which is the layout decryptAesGcm reads. The key-value entries
 * cloud_mk and device_reg keep state between calls.
 */
package app.tasks

import app.api.ApiException
import app.api.ApiService
import app.backup.AppAccessor
import app.backup.Base64Codec
import org.json.JSONObject
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Helpers de criptografia da nuvem. */
internal object CloudCrypto {

  internal val secureRandom = SecureRandom()

  /**
   * Returns only the first 32 bytes of deriveKeys; getString throws JSONException if the server
   * reply has no pwSalt.
   */
  internal suspend fun derivePasswordKey(password: String): ByteArray {
    val messenger = AppAccessor.messenger
    val sp = messenger.getUsername()
    val salt = ApiService.fetchSalt(sp)
    val pwSaltB64 = salt.getString("pwSalt")
    val pwSaltBytes = Base64Codec.decodeBase64(pwSaltB64)
    return deriveKeys(password, pwSaltBytes).first
  }

  /**
   * 310000 iterations with a 512-bit length give 64 bytes: bytes 0..31 become the auth key and
   * bytes 32..63 the AES-256 wrap key.
   */
  internal fun deriveKeys(secret: String, saltBytes: ByteArray): Pair<ByteArray, ByteArray> {
    val spec = PBEKeySpec(secret.toCharArray(), saltBytes, 310000, 512)
    val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
    val raw = factory.generateSecret(spec).encoded
    val authKey = raw.copyOfRange(0, 32)
    val wrapKey = raw.copyOfRange(32, 64)
    return authKey to wrapKey
  }

  internal fun putWrappedKey(
      prefix: String,
      secret: String,
      masterKey: ByteArray,
      meta: JSONObject,
  ): JSONObject {
    // A new salt on each call means the same secret yields different keys, so the salt is stored
    // next to the result.
    val saltBytes = ByteArray(16).also { secureRandom.nextBytes(it) }
    val (authKey, wrapKey) = deriveKeys(secret, saltBytes)

    meta.put("${prefix}Salt", Base64Codec.encodeBase64(saltBytes))
    meta.put("${prefix}Auth", Base64Codec.encodeBase64(authKey))

    // GCM needs an IV that is never reused under one key. doFinal appends the 128-bit tag to the
    // ciphertext.
    val iv = ByteArray(12).also { secureRandom.nextBytes(it) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(
        Cipher.ENCRYPT_MODE,
        SecretKeySpec(wrapKey, "AES"),
        GCMParameterSpec(128, iv)
    )
    val ct = cipher.doFinal(masterKey)
    // For a 64-byte master key the blob is 12 + 64 + 16 = 92 bytes.
    meta.put("${prefix}Wrap", Base64Codec.encodeBase64(iv + ct))
    return meta
  }

  internal fun createWrappedKey(prefix: String, secret: String, masterKey: ByteArray): JSONObject {
    return putWrappedKey(prefix, secret, masterKey, JSONObject())
  }

  @JvmStatic fun isLoginSet(): Boolean {
    return AppAccessor.database.getStringKv("login_set") == "1"
  }

  /**
   * Generates and persists the key only on the first call, so later calls return the same 64
   * bytes.
   */
  internal fun getOrCreateCloudKey(): ByteArray {
    val stored = AppAccessor.database.getStringKv("cloud_mk")
    if (stored != null) return Base64Codec.decodeBase64(stored)
    val key = ByteArray(64).also { secureRandom.nextBytes(it) }
    AppAccessor.database.putStringKv("cloud_mk", Base64Codec.encodeBase64(key))
    return key
  }

  internal fun decryptAesGcm(wrapKey: ByteArray, combined: ByteArray): ByteArray {
    val iv = combined.copyOfRange(0, 12)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(
        Cipher.DECRYPT_MODE,
        SecretKeySpec(wrapKey, "AES"),
        GCMParameterSpec(128, iv)
    )
    // Decrypts everything after the IV; doFinal throws if the tag fails to verify, for example
    // with a wrong key.
    return cipher.doFinal(combined, 12, combined.size - 12)
  }

  internal fun generateRecoveryCode(): String {
    val chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    // Draws 24 symbols from the 32-character alphabet and joins them as six hyphen-separated
    // groups of four, e.g. ABCD-EFGH-JKLM-NPQR-STUV-WXYZ.
    val raw = (1..24).map { chars[secureRandom.nextInt(chars.length)] }.joinToString("")
    return raw.chunked(4).joinToString("-")
  }

  /**
   * Hyphens, spaces and other characters outside the alphabet are dropped, so a typed code reduces
   * back to its 24 raw symbols.
   */
  internal fun normalizeCode(code: String): String =
      code.uppercase().let { s ->
        val sb = StringBuilder()
        for (c in s) if (c in "ABCDEFGHJKLMNPQRSTUVWXYZ23456789") sb.append(c)
        sb.toString()
      }

  /**
   * For example, "  Foo\n  Bar " becomes "foo bar".
   */
  internal fun normalizeText(text: String): String =
      text.trim().lowercase().replace(Regex("\\s+"), " ")

  /**
   * The flag is set only after success or a 409, so any other failure propagates and a later call
   * retries.
   */
  internal suspend fun registerDevice() {
    if (AppAccessor.database.getStringKv("device_reg") == "1") return
    try {
      NotificationHelper.primary.getOrCreateKey()
      val ks = KeyStore.getInstance("AndroidKeyStore")
      ks.load(null)
      val pk = ks.getCertificate("ra1_device").publicKey.encoded
      val hwBacked = NotificationHelper.primary.isKeyInsideHardware()
      ApiService.registerDevice(pk, hwBacked = hwBacked)
    } catch (e: ApiException) {
      // 409 também conta como registrado
      if (e.code != 409) throw e
    }
    AppAccessor.database.putStringKv("device_reg", "1")
  }
}
