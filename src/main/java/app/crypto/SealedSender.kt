/*
 * Wraps a message in two AES-GCM layers so the recipient learns and checks the sender only after
 * decrypting. seal derives the outer key from a fresh ephemeral key and the recipient's identity
 * and encrypts the sender certificate under it, then derives the inner key from the two identity
 * keys, salted with a hash of the outer ciphertext, and encrypts the message. unseal reverses this
 * and verifies the certificate's server signature and expiry before opening the inner layer. Both
 * directions must feed deriveKey and aesGcm identical salts, infos and AAD, or GCM authentication
 * fails.
 */
package app.crypto

import app.backup.Base64Codec

import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject
import org.signal.libsignal.protocol.IdentityKey
import org.signal.libsignal.protocol.IdentityKeyPair
import org.signal.libsignal.protocol.ecc.ECKeyPair
import org.signal.libsignal.protocol.ecc.ECPublicKey

/**
 * Sealed sender: seals a message to a recipient's identity key inside an envelope that carries a
 * server-signed sender certificate, and opens such envelopes again.
 *
 * Wire format: version byte, 33-byte ephemeral public key, 16-bit length + outer ciphertext
 * (the sender certificate), inner ciphertext (the message). Both layers are ECDH + HKDF-SHA256 +
 * AES-256-GCM.
 */
object SealedSender {

    /**
     * One shared generator supplies a fresh 12-byte IV for every encryption.
     */
    private val secureRandom = SecureRandom()

    private const val SEALED_V1: Byte = 0x01.toByte()
    /**
     * deriveKey receives the outer label as its HMAC salt, whereas the inner label is prefixed to
     * the recipient id and passed as info.
     */
    private val HKDF_INFO_OUTER = "RA1 sealed v1".toByteArray(Charsets.UTF_8)
    private val HKDF_INFO_INNER = "RA1 sealed v1 inner".toByteArray(Charsets.UTF_8)
    private const val GCM_TAG_BYTES = 16
    private const val GCM_IV_BYTES = 12

    /**
     * AES-GCM. Encrypting takes [plaintext] and returns the random IV followed by the ciphertext;
     * decrypting takes [ciphertext] in that same form.
     */
    fun aesGcm(mode: Int, key: ByteArray, ciphertext: ByteArray?, plaintext: ByteArray?, aad: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        return if (mode == Cipher.ENCRYPT_MODE) {
            val iv = ByteArray(GCM_IV_BYTES)
            secureRandom.nextBytes(iv)
            cipher.init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BYTES * 8, iv))
            cipher.updateAAD(aad)
            // The JCE GCM cipher appends the 16-byte tag, so a 5-byte plaintext yields 12 + 5 + 16
            // = 33 bytes.
            iv + cipher.doFinal(plaintext!!)
        } else {
            // The input must exceed 28 bytes (12 IV plus 16 tag) before the IV is taken from its
            // first 12 bytes.
            require(ciphertext!!.size > GCM_IV_BYTES + GCM_TAG_BYTES) { "short" }
            cipher.init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BYTES * 8, ciphertext, 0, GCM_IV_BYTES))
            cipher.updateAAD(aad)
            cipher.doFinal(ciphertext, GCM_IV_BYTES, ciphertext.size - GCM_IV_BYTES)
        }
    }

    /** HKDF-SHA256 extract followed by the first expand block (32 bytes). */
    fun deriveKey(ikm: ByteArray, salt: ByteArray, info: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(salt, "HmacSHA256"))
        val prk = mac.doFinal(ikm)
        mac.init(SecretKeySpec(prk, "HmacSHA256"))
        mac.update(info)
        // Appending counter byte 0x01 makes this HKDF expand block T(1), so the output is exactly
        // one 32-byte SHA-256 block.
        mac.update(1.toByte())
        return mac.doFinal()
    }

    /**
     * Open a sealed message addressed to [selfId]: recovers and checks the sender certificate
     * (server signature and expiry), then decrypts the inner message.
     */
    fun unseal(pair: IdentityKeyPair, selfId: String, serverKey: ByteArray, sealed: ByteArray, nowMillis: Long): UnsealedMessage {
        val buffer = ByteBuffer.wrap(sealed)
        // ByteBuffer reads big-endian, and truncated input makes the get calls throw
        // BufferUnderflowException.
        require(buffer.get() == SEALED_V1) { "unknown sealed version" }
        val ephemeralPublic = ByteArray(33)
        buffer.get(ephemeralPublic)
        // The length is read as unsigned, covering 0 to 65535 bytes; everything after the outer
        // ciphertext is the inner ciphertext.
        val outerCiphertext = ByteArray(buffer.short.toInt() and 0xFFFF)
        buffer.get(outerCiphertext)
        val innerCiphertext = ByteArray(buffer.remaining())
        buffer.get(innerCiphertext)

        val identityPublic = pair.publicKey
        // Our identity private key with the ephemeral public key gives the same secret that seal
        // derived from the ephemeral private key and our identity public key.
        val outerSecret = pair.privateKey.calculateAgreement(ECPublicKey(ephemeralPublic))
        val outerKey = deriveKey(
            outerSecret,
            HKDF_INFO_OUTER,
            ephemeralPublic + identityPublic.serialize() + selfId.toByteArray(Charsets.UTF_8),
        )
        // The AAD binds the outer layer to version value 1 and the ephemeral key; the plaintext
        // must be JSON whose Base64 fields c and s hold the certificate and its signature.
        val outerPlaintext = aesGcm(Cipher.DECRYPT_MODE, outerKey, outerCiphertext, null, byteArrayOf(1) + ephemeralPublic)
        val envelope = JSONObject(String(outerPlaintext, Charsets.UTF_8))
        val certificateBytes = Base64Codec.decodeBase64(envelope.getString("c"))
        val certificateSignature = Base64Codec.decodeBase64(envelope.getString("s"))
        val certificate = SessionPayload(certificateBytes, certificateSignature)
        // The signature covers the raw certificate bytes, and the expiry check is inclusive: exp
        // equal to nowMillis still passes.
        require(serverSignatureValid(serverKey, certificateBytes, certificateSignature)) { "certificate not signed by the server" }
        require(certificate.payload.getLong("exp") >= nowMillis) { "certificate expired" }

        val senderIdentity = IdentityKey(certificate.getIdentityKey())
        // Static ECDH between our identity and the certified sender identity, so the inner layer
        // opens only if it was sealed with the private key matching that identity.
        val innerSecret = pair.privateKey.calculateAgreement(senderIdentity.publicKey)
        val innerSalt = MessageDigest.getInstance("SHA-256").digest(ephemeralPublic + outerCiphertext)
        val innerKey = deriveKey(innerSecret, innerSalt, HKDF_INFO_INNER + selfId.toByteArray(Charsets.UTF_8))
        val senderId = certificate.payload.getString("u")
        val senderIdentityPublic = certificate.getIdentityKey()
        // Hashing the outer ciphertext into both the inner salt and AAD ties the inner layer to
        // this exact certificate ciphertext; pairing it with another outer layer makes inner
        // decryption fail.
        val innerAad = MessageDigest.getInstance("SHA-256").digest(outerCiphertext)
        val innerMessage = aesGcm(Cipher.DECRYPT_MODE, innerKey, innerCiphertext, null, innerAad)
        return UnsealedMessage(senderId, senderIdentityPublic, innerMessage)
    }

    /** Seal [message] for [recipientId] under [recipientIdentity], attaching our sender [certificate]. */
    fun seal(
        pair: IdentityKeyPair,
        certificate: SessionPayload,
        recipientId: String,
        recipientIdentity: IdentityKey,
        message: ByteArray,
    ): ByteArray {
        val ephemeral = ECKeyPair.generate()
        val ephemeralPublic = ephemeral.publicKey.serialize()
        // Only the recipient's identity and the fresh ephemeral key enter the outer secret; the
        // sender's identity enters only at the inner step.
        val outerSecret = ephemeral.privateKey.calculateAgreement(recipientIdentity.publicKey)
        val outerKey = deriveKey(
            outerSecret,
            HKDF_INFO_OUTER,
            ephemeralPublic + recipientIdentity.serialize() + recipientId.toByteArray(Charsets.UTF_8),
        )
        val outerCiphertext = aesGcm(Cipher.ENCRYPT_MODE, outerKey, null, certificate.toBytes(), byteArrayOf(1) + ephemeralPublic)

        val innerSecret = pair.privateKey.calculateAgreement(recipientIdentity.publicKey)
        val innerSalt = MessageDigest.getInstance("SHA-256").digest(ephemeralPublic + outerCiphertext)
        val innerKey = deriveKey(innerSecret, innerSalt, HKDF_INFO_INNER + recipientId.toByteArray(Charsets.UTF_8))
        val innerAad = MessageDigest.getInstance("SHA-256").digest(outerCiphertext)
        val innerCiphertext = aesGcm(Cipher.ENCRYPT_MODE, innerKey, null, message, innerAad)

        // The 3 extra bytes hold the version byte and the 2-byte length; a 33-byte ephemeral key,
        // 60-byte outer and 40-byte inner ciphertext give 33 + 3 + 60 + 40 = 136 bytes.
        return ByteBuffer.allocate(ephemeralPublic.size + 3 + outerCiphertext.size + innerCiphertext.size)
            .put(SEALED_V1)
            .put(ephemeralPublic)
            .putShort(outerCiphertext.size.toShort())
            .put(outerCiphertext)
            .put(innerCiphertext)
            .array()
    }

    /**
     * Verify a SHA256withECDSA signature over [data] with the server's public key, given as an
     * X.509 SubjectPublicKeyInfo in [spki]. Any failure counts as an invalid signature.
     */
    fun serverSignatureValid(spki: ByteArray, data: ByteArray, signature: ByteArray): Boolean =
        runCatching {
            // runCatching turns any throwable here, such as a malformed key or signature encoding,
            // into false.
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(spki))
            val verifier = Signature.getInstance("SHA256withECDSA")
            verifier.initVerify(key)
            verifier.update(data)
            verifier.verify(signature)
        }.getOrDefault(false)
}
