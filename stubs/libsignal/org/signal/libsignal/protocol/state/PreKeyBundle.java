/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. PreKeyBundle: a peer's published keys, as the app builds it.
 */
package org.signal.libsignal.protocol.state;

import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.ecc.ECPublicKey;
import org.signal.libsignal.protocol.kem.KEMPublicKey;

public class PreKeyBundle {
    private final int preKeyId;
    private final ECPublicKey preKey;
    private final int signedPreKeyId;
    private final ECPublicKey signedPreKey;
    private final byte[] signedPreKeySignature;
    private final IdentityKey identityKey;
    private final int kyberPreKeyId;
    private final KEMPublicKey kyberPreKey;
    private final byte[] kyberPreKeySignature;

    /**
     * The registrationId and deviceId arguments are dropped in this stub and no getter returns
     * them, unlike libsignal's PreKeyBundle, which keeps both and returns them from
     * getRegistrationId and getDeviceId.
     */
    public PreKeyBundle(int registrationId, int deviceId, int preKeyId, ECPublicKey preKey, int signedPreKeyId,
            ECPublicKey signedPreKey, byte[] signedPreKeySignature, IdentityKey identityKey, int kyberPreKeyId,
            KEMPublicKey kyberPreKey, byte[] kyberPreKeySignature) {
        this.preKeyId = preKeyId;
        this.preKey = preKey;
        this.signedPreKeyId = signedPreKeyId;
        this.signedPreKey = signedPreKey;
        this.signedPreKeySignature = signedPreKeySignature;
        this.identityKey = identityKey;
        this.kyberPreKeyId = kyberPreKeyId;
        this.kyberPreKey = kyberPreKey;
        this.kyberPreKeySignature = kyberPreKeySignature;
    }

    public int getPreKeyId() { return preKeyId; }

    public ECPublicKey getPreKey() { return preKey; }

    public int getSignedPreKeyId() { return signedPreKeyId; }

    public ECPublicKey getSignedPreKey() { return signedPreKey; }

    public byte[] getSignedPreKeySignature() { return signedPreKeySignature; }

    public IdentityKey getIdentityKey() { return identityKey; }

    public int getKyberPreKeyId() { return kyberPreKeyId; }

    public KEMPublicKey getKyberPreKey() { return kyberPreKey; }

    public byte[] getKyberPreKeySignature() { return kyberPreKeySignature; }
}
