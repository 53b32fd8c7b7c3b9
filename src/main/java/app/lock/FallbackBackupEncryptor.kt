package app.lock

import androidx.compose.runtime.MutableState

import android.util.Base64

import app.backup.AppAccessor

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Encrypts the account's backup payload with a key derived from the panic PIN
    and stores it locally under "fallback_bak". */
class FallbackBackupEncryptor(
    private val accountId: String,
    private val authStore: MutableState<*>,
    private val settingsStore: MutableState<*>,
    private val chatStore: MutableState<*>,
    private val cacheStore: MutableState<*>,
    private val lockStore: MutableState<*>,
    private val keyStore: MutableState<*>,
    private val panicPinStore: MutableState<String>
) {

    fun encrypt() {
        // Build the backup payload, then encrypt it with the panic PIN.
        val payload = buildBackupConfig(authStore, settingsStore, chatStore, cacheStore, lockStore, keyStore, accountId)
        val pin = panicPinStore.value
        // A new 16-byte salt per backup; it is kept in the blob because decryption must rederive
        // the same key.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 310,000 PBKDF2 iterations with a 256-bit output give an AES-256 key.
        val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(pin.toCharArray(), salt, 310_000, 256))
            .encoded
        // No IV is passed, so GCM generates a random one, read back from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        val ciphertext = cipher.doFinal(payload.toJson().toString().toByteArray(Charsets.UTF_8))
        // Layout: 16-byte salt, then IV, then ciphertext with the GCM tag at its end.
        val blob = salt + cipher.iv + ciphertext

        // Stored as "v2:" + Base64(salt + IV + ciphertext).
        AppAccessor.database.putStringKv("fallback_bak", "v2:" + Base64.encodeToString(blob, Base64.NO_WRAP))
    }
}
