/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. KEMKeyPair: an X25519 key pair (see KEMPublicKey).
 */
package org.signal.libsignal.protocol.kem

import org.signal.libsignal.protocol.ecc.ECKeyPair
import org.signal.libsignal.protocol.ecc.ECPrivateKey

class KEMKeyPair(val publicKey: KEMPublicKey, val privateKey: ECPrivateKey) {
    companion object {
        fun generate(type: KEMKeyType): KEMKeyPair {
            val pair = ECKeyPair.generate()
            return KEMKeyPair(KEMPublicKey(pair.publicKey.serialize()), pair.privateKey)
        }
    }
}
