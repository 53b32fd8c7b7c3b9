/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. IdentityKey: the public half of an identity, a 33-byte key as ECPublicKey serializes it.
 */
package org.signal.libsignal.protocol;

import org.signal.libsignal.protocol.ecc.ECPublicKey;

public class IdentityKey {
    private final ECPublicKey publicKey;

    public IdentityKey(ECPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public IdentityKey(byte[] serialized) {
        this(new ECPublicKey(serialized));
    }

    public ECPublicKey getPublicKey() {
        return publicKey;
    }

    public byte[] serialize() {
        return publicKey.serialize();
    }
}
