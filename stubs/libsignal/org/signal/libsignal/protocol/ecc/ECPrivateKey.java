/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. ECPrivateKey: a 32-byte Ed25519 private key (seed). It signs with
 * Ed25519; its X25519 scalar for agreements is the first half of SHA-512(seed), the scalar Ed25519 itself
 * uses, so the X25519 public key is the Montgomery form of the Ed25519 one and one 33-byte key serves both.
 */
package org.signal.libsignal.protocol.ecc;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.EdECPrivateKeySpec;
import java.security.spec.NamedParameterSpec;
import java.security.spec.XECPrivateKeySpec;
import java.security.spec.XECPublicKeySpec;
import java.util.Arrays;
import javax.crypto.KeyAgreement;

public class ECPrivateKey {
    private final byte[] seed;

    public ECPrivateKey(byte[] seed) {
        if (seed.length != 32) throw new IllegalArgumentException("not a private key");
        this.seed = seed.clone();
    }

    public byte[] serialize() {
        return seed.clone();
    }

    private byte[] agree(PublicKey other) throws GeneralSecurityException {
        byte[] scalar = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(seed), 32);
        KeyAgreement agreement = KeyAgreement.getInstance("XDH");
        agreement.init(KeyFactory.getInstance("XDH").generatePrivate(new XECPrivateKeySpec(NamedParameterSpec.X25519, scalar)));
        agreement.doPhase(other, true);
        return agreement.generateSecret();
    }

    /** The public key: the agreement with the base point u = 9. */
    public ECPublicKey publicKey() {
        try {
            byte[] u = agree(KeyFactory.getInstance("XDH")
                    .generatePublic(new XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger.valueOf(9))));
            byte[] out = new byte[33];
            out[0] = 5;
            System.arraycopy(u, 0, out, 1, 32);
            return new ECPublicKey(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] calculateAgreement(ECPublicKey other) {
        try {
            return agree(other.xdhKey());
        } catch (Exception e) {
            throw new IllegalArgumentException("agreement failed", e);
        }
    }

    public byte[] calculateSignature(byte[] message) {
        try {
            Signature signer = Signature.getInstance("Ed25519");
            signer.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new EdECPrivateKeySpec(NamedParameterSpec.ED25519, seed)));
            signer.update(message);
            return signer.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
