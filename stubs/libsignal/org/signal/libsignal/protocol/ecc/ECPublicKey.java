/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. ECPublicKey: an X25519 public key, serialized as the type byte 0x05
 * and the 32-byte u coordinate. Its key pair signs with Ed25519 under the same scalar (see ECPrivateKey), so
 * a signature is checked against the Edwards point of this u, whose x sign the u does not carry: both are tried.
 */
package org.signal.libsignal.protocol.ecc;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.EdECPoint;
import java.security.spec.EdECPublicKeySpec;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;

public class ECPublicKey {
    static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private final byte[] u;

    public ECPublicKey(byte[] serialized) {
        if (serialized.length != 33 || serialized[0] != 5) throw new IllegalArgumentException("not a public key");
        u = Arrays.copyOfRange(serialized, 1, 33);
    }

    public byte[] serialize() {
        byte[] out = new byte[33];
        out[0] = 5;
        System.arraycopy(u, 0, out, 1, 32);
        return out;
    }

    /** The u coordinate as a number (the bytes are little-endian, the top bit ignored). */
    BigInteger u() {
        byte[] be = new byte[32];
        for (int i = 0; i < 32; i++) be[i] = u[31 - i];
        be[0] &= 0x7f;
        return new BigInteger(1, be);
    }

    PublicKey xdhKey() throws Exception {
        return KeyFactory.getInstance("XDH").generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, u()));
    }

    public boolean verifySignature(byte[] message, byte[] signature) {
        try {
            BigInteger x = u();
            // The Edwards y of the point with this u: (u - 1) / (u + 1)
            BigInteger y = x.subtract(BigInteger.ONE).multiply(x.add(BigInteger.ONE).modInverse(P)).mod(P);
            for (boolean xOdd : new boolean[] {false, true}) {
                PublicKey key = KeyFactory.getInstance("Ed25519")
                        .generatePublic(new EdECPublicKeySpec(NamedParameterSpec.ED25519, new EdECPoint(xOdd, y)));
                Signature verifier = Signature.getInstance("Ed25519");
                verifier.initVerify(key);
                verifier.update(message);
                if (verifier.verify(signature)) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
