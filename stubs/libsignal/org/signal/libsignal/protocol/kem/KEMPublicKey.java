/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. KEMPublicKey: here an X25519 key like ECPublicKey (33 bytes); the
 * session agrees with it instead of encapsulating.
 */
package org.signal.libsignal.protocol.kem;

import org.signal.libsignal.protocol.ecc.ECPublicKey;

public class KEMPublicKey {
    private final ECPublicKey key;

    public KEMPublicKey(byte[] serialized) {
        key = new ECPublicKey(serialized);
    }

    public ECPublicKey asECPublicKey() {
        return key;
    }

    public byte[] serialize() {
        return key.serialize();
    }
}
