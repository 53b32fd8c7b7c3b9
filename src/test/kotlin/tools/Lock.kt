package tools

import app.chat.model.ChatDatabase
import app.backup.encodeBase64
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** A PIN stored as the lock setup stores it: a salt and the PBKDF2 hash of the PIN, under [hashKey] and [saltKey]. */
fun ChatDatabase.storePin(pin: String, hashKey: String = "lock_pin", saltKey: String = "lock_salt") {
    val salt = ByteArray(16) { it.toByte() }
    val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(pin.toCharArray(), salt, 120_000, 256)).encoded
    putStringKv(hashKey, hash.encodeBase64())
    putStringKv(saltKey, salt.encodeBase64())
}
