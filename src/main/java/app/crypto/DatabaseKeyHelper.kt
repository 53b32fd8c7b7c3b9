/*
 * Supplies a database passphrase that stays the same across restarts. A random 32-byte key is made
 * once, sealed with AES-GCM under an Android Keystore key and stored in shared preferences, and
 * later calls unseal it. Both paths return it as 64 lowercase hex characters. isSqliteFile
 * separately checks a file for the plain SQLite header.
 */
package app.crypto

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object DatabaseKeyHelper {
    fun isSqliteFile(file: File): Boolean {
        // A file shorter than 16 bytes cannot hold the header, so it counts as not SQLite.
        if (!file.exists() || file.length() < 16) return false
        return file.inputStream().use { input ->
            val header = ByteArray(16)
            input.read(header)
            String(header, Charsets.US_ASCII).startsWith("SQLite format 3")
        }
    }

    fun getDatabasePassphrase(ctx: Context): String {
        val prefs = ctx.getSharedPreferences("ra1_sec", 0)
        prefs.getString("dbk", null)?.let {
            // The decoded bytes are read as a 12-byte IV followed by the ciphertext with its
            // 128-bit tag, which is the layout the write path below stores.
            val packed = Base64.decode(it, 2)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(2, getOrCreateKeystoreKey(), GCMParameterSpec(128, packed, 0, 12))
            return cipher.doFinal(packed, 12, packed.size - 12).joinToString("") { byte -> "%02x".format(byte) }
        }
        val key = ByteArray(32)
        SecureRandom().nextBytes(key)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the provider picks one; it is read back from cipher.iv and placed in
        // front of the sealed key.
        cipher.init(1, getOrCreateKeystoreKey())
        // commit writes synchronously, so the sealed key is stored before the passphrase is
        // returned.
        prefs.edit().putString(
            "dbk",
            Base64.encodeToString(cipher.iv + cipher.doFinal(key), 2),
        ).commit()
        return key.joinToString("") { byte -> "%02x".format(byte) }
    }

    private fun getOrCreateKeystoreKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey("ra1_db", null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(
                "ra1_db",
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build(),
        )
        return generator.generateKey()
    }
}
