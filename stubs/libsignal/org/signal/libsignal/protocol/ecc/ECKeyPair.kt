/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. ECKeyPair: a key pair as ECPrivateKey describes it, from 32 random bytes.
 */
package org.signal.libsignal.protocol.ecc

import java.security.SecureRandom

class ECKeyPair(val publicKey: ECPublicKey, val privateKey: ECPrivateKey) {
    companion object {
        private val random = SecureRandom()

        fun generate(): ECKeyPair {
            val privateKey = ECPrivateKey(ByteArray(32).also { random.nextBytes(it) })
            return ECKeyPair(privateKey.publicKey(), privateKey)
        }
    }
}
