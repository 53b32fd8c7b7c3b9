/*
 * Guards the app behind a PIN or a spoken phrase, reading every lock setting from the key-value
 * store of ChatDatabase. PINs are checked by deriving a PBKDF2 hash with the stored salt and
 * comparing it to the stored hash. Voice phrases are decrypted with an Android Keystore AES-GCM
 * key and fuzzy-matched against recognizer alternatives. submitPin checks the panic PIN first,
 * then the lockout window, then the regular PIN, and counts failures into a growing lockout.
 * lockState says whether the lock screen should show: startAutoLock raises it and resetFailures
 * lowers it.
 */
package app.lock

import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.backup.decodeBase64
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONArray
import app.chat.model.ChatDatabase

/** PIN and voice-phrase lock with an attempt-count lockout. */
class PinLock(val store: ChatDatabase) {
    // Lockout end, in elapsedRealtime millis.
    var lockUntil = 0L
    /**
     * Failed submitPin calls since the last resetFailures; from the fifth one on, each failure
     * sets lockUntil.
     */
    var failCount = 0
    // When set, startAutoLock does not lock again.
    var unlocked = false
    /**
     * Set by startAutoLock to the elapsedRealtime of the first lock and not reset in this class.
     */
    var lockStart = 0L

    companion object {
        /**
         * Returns the Keystore AES key under alias ra1_voice, generating a GCM, no-padding key for
         * encrypt and decrypt when none exists yet; prepareVoiceKey, voiceKey and getVoiceWords
         * all share it.
         */
        private fun getOrCreateKey(): SecretKey {
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            return (ks.getKey("ra1_voice", null) as? SecretKey) ?: run {
                val kigen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                kigen.init(KeyGenParameterSpec.Builder("ra1_voice", KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes("GCM").setEncryptionPaddings("NoPadding").build()); kigen.generateKey()
            }
        }
        /**
         * PBKDF2-HMAC-SHA256 with 120,000 iterations and a 256-bit length gives 32 bytes, and the
         * same PIN and salt always give the same bytes, which verifyPin and verifyPassword rely
         * on.
         */
        fun deriveKey(pin: String, salt: ByteArray): ByteArray {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256"
            ).generateSecret(PBEKeySpec(pin.toCharArray(), salt, 120_000, 256)
            ).encoded
        }
        /**
         * Lowercases, turns each character that is not a letter or digit into a space and
         * collapses the spaces, so "Open, Sesame!" becomes "open sesame" and a string of only
         * punctuation becomes empty.
         */
        fun normalize(s: String) = s.lowercase(Locale.ROOT)
            .map { if (it.isLetterOrDigit()) it else ' ' }.joinToString("")
            .split(' ').filter { it.isNotBlank() }.joinToString(" ")
        private fun joinWords(s: String) = s.split(' ')
            .joinToString(" ") { it.replace(" ", "") }
        // Levenshtein distance over a single row, scaled to 0..1.
        fun similarity(s: String, t: String): Double {
            // An empty side scores 0.0, so two empty strings do not count as a match.
            if (s.isEmpty() || t.isEmpty()) return 0.0
            // costs holds the previous row of edit distances and is overwritten in place, while
            // lastDiag keeps the diagonal cell the overwrite would lose. For example, kitten
            // against sitting ends at distance 3, so the result is 1 - 3/7, about 0.57; identical
            // strings give 1.0.
            val costs = IntArray(t.length + 1) { it }
            for (i in 1..s.length) {
                var lastDiag = costs[0]
                costs[0] = i
                for (j in 1..t.length) {
                    val above = costs[j]
                    val cost = if (s[i - 1] == t[j - 1]) 0 else 1
                    costs[j] = minOf(above + 1, minOf(costs[j - 1] + 1, lastDiag + cost))
                    lastDiag = above
                }
            }
            return 1.0 - costs[t.length].toDouble() / maxOf(s.length, t.length)
        }
        /**
         * Works on the normalized forms and scores 0.0 when either side has no letters or digits
         * left, so noise-only input cannot raise the best score.
         */
        private fun score(heard: String, phrase: String): Double {
            val h = normalize(heard); val p = normalize(phrase)
            if (h.isEmpty() || p.isEmpty()) return 0.0
            return maxOf(similarity(h, p),
                similarity(joinWords(h), joinWords(p)))
        }
    }

    /**
     * An explicit lock_method value wins. Otherwise voice is chosen when lock_voice is "1" and the
     * encrypted phrases exist, then pin when a PIN hash exists, else there is no lock.
     */
    fun getLockMethod(): String? = store.getStringKv("lock_method")
        ?: when { store.getStringKv("lock_voice") == "1" && store.getStringKv("lock_venc") != null -> "voice"
            store.getStringKv("lock_pin") != null -> "pin"; else -> null
        }
    /**
     * A missing or non-numeric timeout reads as 0, which startAutoLock treats as locking at once.
     */
    fun getLockTimeout() = store.getStringKv("lock_timeout")?.toIntOrNull() ?: 0
    /**
     * True while the lock screen should show; lockStateView exposes it read-only.
     */
    val lockState = MutableStateFlow(false)
    val lockStateView: StateFlow<Boolean> = lockState
    // Called with a PIN that matches the secondary stored PIN.
    var lockedOutSignal: (String) -> Unit = { }
    /**
     * Means a lock method is configured, not that the screen is locked now; lockState carries
     * that.
     */
    val isLocked: Boolean get() = getLockMethod() != null
    fun getVoiceWords(): List<String> {
        // lock_venc is base64 of a 12-byte GCM IV followed by the ciphertext and its 128-bit tag.
        // A missing value, bad base64, wrong key or failed tag check each yield an empty list.
        val parsed = runCatching {
            val blob = store.getStringKv("lock_venc") ?: return emptyList()
            val combined = blob.decodeBase64()
            val key = getOrCreateKey()
            val cipherInstance = Cipher.getInstance("AES/GCM/NoPadding")
            cipherInstance.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, combined, 0, 12))
            val cipher = cipherInstance.doFinal(combined, 12, combined.size - 12); String(cipher, Charsets.UTF_8)
        }.getOrElse { return emptyList() }
        // The plaintext is either a JSON array of phrases or a single phrase; a malformed array
        // yields an empty list.
        return if (parsed.startsWith("[")) runCatching {
            val arr = JSONArray(parsed)
            (0 until arr.length()).map { arr.getString(it) }
        }.getOrDefault(emptyList()) else listOf(parsed)
    }
    /**
     * For each stored phrase of tw words and each alternative, scores the whole alternative and
     * every run of tw-1 to tw+1 consecutive words, never fewer than one. For example, "open the
     * door" against "please open the door now" tries runs of 2, 3 and 4 words, and "open the door"
     * scores 1.0. Runs longer than the alternative give an empty range and are skipped. With no
     * stored phrases the result is 0.0.
     */
    fun bestMatchScore(alternatives: List<String>): Double {
        val targets = getVoiceWords(); var best = 0.0
        for (word in targets) {
            val tw = word.split(' ').size
            for (t in alternatives) {
                normalize(t).split(' ').filter(String::isNotEmpty).run {
                    best = max(best, score(joinToString(" "), word))
                    for (n in max(1, tw - 1)..tw + 1) for (i in 0..size - n) {
                        best = max(best, score(subList(i, i + n).joinToString(" "), word))
                    }
                }
            }
        }
        return best
    }
    fun verifyPassword(pin: String): Boolean {
        // Checks the panic PIN kept under lock_psalt and lock_ppin; a missing salt or hash gives
        // false.
        val saltStr = store.getStringKv("lock_psalt") ?: return false
        val saltData = saltStr.decodeBase64()
        val stored = store.getStringKv("lock_ppin")?.decodeBase64() ?: return false
        // isEqual does not stop at the first differing byte, so the time taken does not show where
        // the bytes differ.
        return MessageDigest.isEqual(deriveKey(pin, saltData), stored)
    }
    fun verifyPin(pin: String): Boolean {
        // Same check as verifyPassword, but against the regular lock_salt and lock_pin.
        val saltStr = store.getStringKv("lock_salt") ?: return false
        val saltData = saltStr.decodeBase64()
        val stored = store.getStringKv("lock_pin")?.decodeBase64() ?: return false
        return MessageDigest.isEqual(deriveKey(pin, saltData), stored)
    }
    /** Makes the secret voice's key in the key store when there is none yet; voiceKey then reads it. */
    fun prepareVoiceKey() { getOrCreateKey() }
    /** The key that seals the secret voice's phrases (lock_venc). */
    fun voiceKey(): SecretKey = getOrCreateKey()
    /**
     * Rounds down to whole seconds and is never negative, so 2,500 ms left reads as 2 and 0 means
     * no lockout.
     */
    val remainingLockSeconds: Long get() = ((lockUntil - SystemClock.elapsedRealtime()) / 1000L).coerceAtLeast(0L)
    /**
     * Does nothing without a configured lock. With a nonzero timeout only lockStart is recorded
     * and lockState stays as it is.
     */
    fun startAutoLock() { if (isLocked && !unlocked) { if (lockStart == 0L) lockStart = SystemClock.elapsedRealtime()
        if (getLockTimeout() == 0) lockState.value = true } }
    fun submitPin(pin: String): Boolean {
        // The panic PIN is checked before the lockout, so it fires lockedOutSignal even during a
        // lockout, and the caller always sees a failure.
        if (verifyPassword(pin)) { lockedOutSignal(pin); return false }
        if (remainingLockSeconds > 0L) return false
        // A correct PIN counts only when the method is pin; under voice or no lock every
        // submission is a failure.
        return if (getLockMethod() == "pin" && verifyPin(pin)) { resetFailures(); true }
        else {
            // From the fifth failure on, the lockout doubles: 5 gives 30 s, 6 gives 60 s, and 10
            // or more stay at 32 × 30 s = 960 s. Submissions during a lockout return earlier and
            // are not counted.
            failCount++; if (failCount >= 5) lockUntil = SystemClock.elapsedRealtime() +
                (1 shl min(failCount - 5, 5)) * 30_000L; false }
    }
    /**
     * Clears the failure count and lowers lockState, as a correct PIN or unlock does.
     */
    fun resetFailures() { failCount = 0; lockState.value = false }
    /** Unlocks as a correct PIN does, for another way of proving it's the user. */
    fun unlock() = resetFailures()
    /** Deletes every stored lock setting. */
    fun clearStoredLock() {
        // Deletes the listed rows from the kv table in one statement; the keys are written into
        // the clause, so the argument array is empty.
        store.writableDatabase.delete("kv",
            "k IN ('lock_fkey','lock_fsalt','lock_method','lock_pin','lock_salt','lock_bio','lock_blink','lock_voice','lock_vhash','lock_vsalt','lock_vwords','lock_venc')",
            arrayOf<String>())
    }
}

/** The panic PIN (lock_ppin under lock_psalt) as the manual panic screen checks it: verifyPin is true only for it. */
class PanicPinLock(private val lock: PinLock) {
    fun verifyPin(pin: String): Boolean = lock.verifyPassword(pin)
}
