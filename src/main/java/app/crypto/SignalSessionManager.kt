/*
 * Wraps libsignal for one account and keeps keys, sessions and counters in a ChatDatabase through
 * a DatabaseProtocolStore that the session methods share. generateIdentity publishes a key bundle,
 * and processPreKeyBundle turns a peer's bundle into a session. encryptMessage pads the text and
 * prefixes the message type, and decryptMessage reverses both steps. Attachments use their own
 * 64-byte key: AES-CTR for the content and HMAC-SHA256 over the IV and ciphertext.
 */
package app.crypto

import app.backup.Base64Codec
import app.chat.model.ChatDatabase
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject
import org.signal.libsignal.protocol.IdentityKey
import org.signal.libsignal.protocol.IdentityKeyPair
import org.signal.libsignal.protocol.SessionBuilder
import org.signal.libsignal.protocol.SessionCipher
import org.signal.libsignal.protocol.SignalProtocolAddress
import org.signal.libsignal.protocol.ecc.ECKeyPair
import org.signal.libsignal.protocol.ecc.ECPublicKey
import org.signal.libsignal.protocol.kem.KEMKeyPair
import org.signal.libsignal.protocol.kem.KEMKeyType
import org.signal.libsignal.protocol.kem.KEMPublicKey
import org.signal.libsignal.protocol.message.CiphertextMessage
import org.signal.libsignal.protocol.message.PreKeySignalMessage
import org.signal.libsignal.protocol.message.SignalMessage
import org.signal.libsignal.protocol.state.KyberPreKeyRecord
import org.signal.libsignal.protocol.state.PreKeyBundle
import org.signal.libsignal.protocol.state.PreKeyRecord
import org.signal.libsignal.protocol.state.SignedPreKeyRecord
import org.signal.libsignal.protocol.util.KeyHelper

class SignalSessionManager(private val store: ChatDatabase) {
    val protocolStore = DatabaseProtocolStore(store)
    /**
     * Supplies the random IVs for encryptAttachment.
     */
    val random = SecureRandom()

    /**
     * The identity and registration id are saved before any pre-key is made, because the pre-keys
     * are signed with protocolStore.getIdentityKeyPair(). Only public halves go into the bundle:
     * one signed pre-key, one Kyber pre-key and 100 one-time pre-keys.
     */
    fun generateIdentity(): JSONObject {
        val identityKeyPair = IdentityKeyPair.generate()
        store.putKv("identity", identityKeyPair.serialize())
        val registrationId = KeyHelper.generateRegistrationId(false)
        store.putStringKv("reg_id", registrationId.toString())
        val bundle = JSONObject()
        bundle.put("regId", protocolStore.getLocalRegistrationId())
        bundle.put("identityKey", Base64Codec.encodeBase64(identityKeyPair.publicKey.serialize()))
        bundle.put("signedPreKey", createSignedPreKey())
        bundle.put("kyberPreKey", createKyberPreKey())
        bundle.put("preKeys", generatePreKeys(this))
        return bundle
    }

    /**
     * Reads regId, identityKey, signedPreKey and kyberPreKey as generateIdentity writes them, plus
     * username and an optional single preKey; if that is absent, its id is passed as -1 with a
     * null key. SessionBuilder verifies the signatures and throws if they fail, otherwise it
     * stores the session in protocolStore.
     */
    fun processPreKeyBundle(b: JSONObject) {
        val signed = b.getJSONObject("signedPreKey")
        val kyber = b.getJSONObject("kyberPreKey")
        val pre = b.optJSONObject("preKey")
        val prekeyBundle = PreKeyBundle(
            b.getInt("regId"),
            1,
            if (pre != null) pre.getInt("id") else -1,
            if (pre != null) ECPublicKey(Base64Codec.decodeBase64(pre.getString("pub"))) else null,
            signed.getInt("id"),
            ECPublicKey(Base64Codec.decodeBase64(signed.getString("pub"))),
            Base64Codec.decodeBase64(signed.getString("sig")),
            IdentityKey(Base64Codec.decodeBase64(b.getString("identityKey"))),
            kyber.getInt("id"),
            KEMPublicKey(Base64Codec.decodeBase64(kyber.getString("pub"))),
            Base64Codec.decodeBase64(kyber.getString("sig")),
        )
        SessionBuilder(protocolStore, addressOf(b.getString("username"))).process(prekeyBundle)
    }

    /**
     * The first byte is the type written by encryptMessage. The flag is true only for a PreKey
     * message. An empty body throws from copyOfRange, and any other type byte throws
     * IllegalArgumentException.
     */
    fun decryptMessage(from: String, body: ByteArray): Pair<ByteArray, Boolean> {
        val cipher = SessionCipher(protocolStore, addressOf(from))
        val message = body.copyOfRange(1, body.size)
        return when (body[0]) {
            CiphertextMessage.WHISPER_TYPE.toByte() -> Pair(stripPadding(cipher.decrypt(SignalMessage(message))), false)
            CiphertextMessage.PREKEY_TYPE.toByte() -> Pair(stripPadding(cipher.decrypt(PreKeySignalMessage(message))), true)
            else -> throw IllegalArgumentException("unknown message type ${body[0]}")
        }
    }

    fun encryptMessage(to: String, plain: ByteArray): ByteArray {
        val cipher = SessionCipher(protocolStore, addressOf(to))
        // Pads to the next multiple of 160 bytes, marking the end of the message with 0x80
        val plaintext = plain.copyOf((plain.size + 160) / 160 * 160)
        // The padded length always exceeds plain.size, so the marker fits. For example, 159 bytes
        // pad to 160 with the marker at index 159, and 160 bytes pad to 320.
        plaintext[plain.size] = 128.toByte()
        val message = cipher.encrypt(plaintext)
        return byteArrayOf(message.type.toByte()) + message.serialize()
    }

    /**
     * key needs at least 64 bytes: the first 32 are the AES key and the next 32 the HMAC key, the
     * same split decryptAttachment uses. The MAC covers the IV and each ciphertext chunk in the
     * order written. Neither stream is closed or flushed here.
     */
    fun encryptAttachment(key: ByteArray, plainStream: BufferedInputStream, output: BufferedOutputStream) {
        val iv = ByteArray(16)
        random.nextBytes(iv)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, 0, 32, "AES"), IvParameterSpec(iv))
        }
        val mac = Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(key, 32, 32, "HmacSHA256"))
        }
        output.write(iv)
        mac.update(iv)
        val buffer = ByteArray(1 shl 16)
        while (true) {
            val read = plainStream.read(buffer)
            if (read < 0) break
            // update may return null when it has no output, so only bytes it returns are written
            // and hashed.
            cipher.update(buffer, 0, read)?.let {
                output.write(it)
                mac.update(it)
            }
        }
        cipher.doFinal()?.let {
            output.write(it)
            mac.update(it)
        }
        val macValue = mac.doFinal()
        output.write(macValue)
    }

    /**
     * The id comes from the next_kpk counter. The Kyber-1024 public key is signed with the
     * identity private key, and the full record is stored before the public half is returned.
     */
    fun createKyberPreKey(): JSONObject {
        val id = nextCounter("next_kpk")
        val keyPair = KEMKeyPair.generate(KEMKeyType.KYBER_1024)
        val sig = protocolStore.getIdentityKeyPair().privateKey.calculateSignature(keyPair.publicKey.serialize())
        protocolStore.storeKyberPreKey(id, KyberPreKeyRecord(id, System.currentTimeMillis(), keyPair, sig))
        return JSONObject().put("id", id).put("pub", Base64Codec.encodeBase64(keyPair.publicKey.serialize())).put("sig", Base64Codec.encodeBase64(sig))
    }

    /**
     * Works like createKyberPreKey, but with an EC key pair and the next_spk counter, and it also
     * records the creation time under spk_ts.
     */
    fun createSignedPreKey(): JSONObject {
        val id = nextCounter("next_spk")
        val keyPair = ECKeyPair.generate()
        val sig = protocolStore.getIdentityKeyPair().privateKey.calculateSignature(keyPair.publicKey.serialize())
        protocolStore.storeSignedPreKey(id, SignedPreKeyRecord(id, System.currentTimeMillis(), keyPair, sig))
        store.putStringKv("spk_ts", System.currentTimeMillis().toString())
        return JSONObject().put("id", id).put("pub", Base64Codec.encodeBase64(keyPair.publicKey.serialize())).put("sig", Base64Codec.encodeBase64(sig))
    }

    /** The account's identity as others see it: its public identity key and registration id. */
    fun exportState(): JSONObject = JSONObject()
        .put("identityKey", Base64Codec.encodeBase64(protocolStore.identityKeyPair.publicKey.serialize()))
        .put("registrationId", protocolStore.localRegistrationId)

    /**
     * Returns the stored value, or 1 if none exists, and saves its successor, wrapping after
     * 0xFFFFFF. For example, 5 stores 6 and returns 5, while 0xFFFFFF stores 1.
     */
    fun nextCounter(counterKey: String): Int {
        val current = store.getStringKv(counterKey)?.toInt() ?: 1
        val next = (current % 0xFFFFFF) + 1
        store.putStringKv(counterKey, next.toString())
        return current
    }

    fun safetyNumber(selfUsername: String, remote: String): String? {
        val address = addressOf(remote)
        val remoteIdentity = protocolStore.getIdentity(address) ?: return null
        // Two 33-byte serialized keys give 132 hex digits, which chunked(5) splits into 26 groups
        // of five and a final group of two.
        val identity = protocolStore.getIdentityKeyPair().publicKey
        // Sorted by username so both parties derive the same string. Each key renders as its full
        // hex, e.g. bytes 05 1a 2b 3c give "051a2b3c". The joined hex is then grouped by 5.
        return listOf(selfUsername to identity, remote to remoteIdentity)
            .sortedBy { it.first }
            .joinToString("") { pair ->
                pair.second.serialize()
                    .fold(StringBuilder()) { builder, byte -> builder.append("%02x".format(byte.toInt() and 255)) }
                    .toString()
            }
            .chunked(5)
            .joinToString(" ")
    }

    companion object {
        /**
         * Every peer is addressed as device 1, so there is one session per username.
         */
        fun addressOf(name: String): SignalProtocolAddress = SignalProtocolAddress(name, 1)

        /**
         * Stores 100 one-time pre-keys with consecutive ids from the next_pk counter and returns
         * the id and public key of each.
         */
        fun generatePreKeys(manager: SignalSessionManager): JSONArray {
            val output = JSONArray()
            repeat(100) {
                val id = manager.nextCounter("next_pk")
                val keyPair = ECKeyPair.generate()
                manager.protocolStore.storePreKey(id, PreKeyRecord(id, keyPair))
                output.put(JSONObject().put("id", id).put("pub", Base64Codec.encodeBase64(keyPair.publicKey.serialize())))
            }
            return output
        }

        // File layout: IV (16 bytes) | AES-CTR ciphertext | HMAC-SHA256 over IV and ciphertext (32 bytes)
        fun decryptAttachment(key: ByteArray, cipherFile: File, out: File) {
            val length = cipherFile.length()
            // 48 bytes is the smallest valid file: a 16-byte IV, an empty ciphertext and a 32-byte
            // MAC.
            require(length >= 48) { "file too short" }
            // The whole file is authenticated before anything is decrypted, so out is not opened
            // when the MAC does not match.
            val mac = Mac.getInstance("HmacSHA256").apply {
                init(SecretKeySpec(key, 32, 32, "HmacSHA256"))
            }
            val buffer = ByteArray(1 shl 16)
            val receivedMac = ByteArray(32)
            FileInputStream(cipherFile).buffered().use { input ->
                var remaining = length - 32
                while (remaining > 0) {
                    val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
                    mac.update(buffer, 0, read)
                    remaining -= read
                }
                var read = 0
                while (read < receivedMac.size) {
                    read += input.read(receivedMac, read, receivedMac.size - read)
                }
            }
            // MessageDigest.isEqual does not stop at the first differing byte.
            if (!MessageDigest.isEqual(mac.doFinal(), receivedMac)) {
                throw SecurityException("attachment MAC mismatch")
            }
            // The second pass reads the IV again and then decrypts exactly length - 48 bytes, so
            // the trailing MAC never reaches the cipher.
            FileInputStream(cipherFile).buffered().use { input ->
                val iv = ByteArray(16)
                var read = 0
                while (read < iv.size) {
                    read += input.read(iv, read, iv.size - read)
                }
                val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
                    init(Cipher.DECRYPT_MODE, SecretKeySpec(key, 0, 32, "AES"), IvParameterSpec(iv))
                }
                FileOutputStream(out).buffered().use { outputStream ->
                    var remaining = length - 16 - 32
                    while (remaining > 0) {
                        val chunk = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
                        cipher.update(buffer, 0, chunk)?.let(outputStream::write)
                        remaining -= chunk
                    }
                    cipher.doFinal()?.let(outputStream::write)
                }
            }
        }

        /**
         * Skips trailing zero bytes back to a 0x80 marker and cuts there, so 41 42 80 00 00
         * becomes 41 42. With no marker, including on an empty or all-zero array, the input is
         * returned unchanged.
         */
        fun stripPadding(message: ByteArray): ByteArray {
            var end = message.size - 1
            while (end >= 0 && message[end] == 0.toByte()) {
                end--
            }
            return if (end >= 0 && message[end] == 128.toByte()) message.copyOf(end) else message
        }
    }
}
