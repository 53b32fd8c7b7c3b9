/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. IdentityKeyPair: serialized as the 33-byte public key followed by the 32-byte private key.
 */
package org.signal.libsignal.protocol;

import java.util.Arrays;
import org.signal.libsignal.protocol.ecc.ECKeyPair;
import org.signal.libsignal.protocol.ecc.ECPrivateKey;

public class IdentityKeyPair {
    private final IdentityKey publicKey;
    private final ECPrivateKey privateKey;

    public IdentityKeyPair(IdentityKey publicKey, ECPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public IdentityKeyPair(byte[] serialized) {
        this(new IdentityKey(Arrays.copyOfRange(serialized, 0, 33)),
                new ECPrivateKey(Arrays.copyOfRange(serialized, 33, 65)));
    }

    public static IdentityKeyPair generate() {
        ECKeyPair pair = ECKeyPair.Companion.generate();
        return new IdentityKeyPair(new IdentityKey(pair.getPublicKey()), pair.getPrivateKey());
    }

    public IdentityKey getPublicKey() {
        return publicKey;
    }

    public ECPrivateKey getPrivateKey() {
        return privateKey;
    }

    public byte[] serialize() {
        byte[] out = Arrays.copyOf(publicKey.serialize(), 65);
        System.arraycopy(privateKey.serialize(), 0, out, 33, 32);
        return out;
    }
}
