/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SessionBuilder: sets up a session from a peer's bundle. A fresh base
 * key pair is agreed with the peer's keys, and with our identity against their signed pre-key; the session
 * key is SHA-256 over these agreements (see sessionKey), and the session id SHA-256 of the base key.
 */
package org.signal.libsignal.protocol;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import org.signal.libsignal.protocol.ecc.ECKeyPair;
import org.signal.libsignal.protocol.message.PreKeySignalMessage;
import org.signal.libsignal.protocol.state.IdentityKeyStore;
import org.signal.libsignal.protocol.state.PreKeyBundle;
import org.signal.libsignal.protocol.state.SessionRecord;
import org.signal.libsignal.protocol.state.SignalProtocolStore;

public class SessionBuilder {
    private final SignalProtocolStore store;
    private final SignalProtocolAddress address;

    public SessionBuilder(SignalProtocolStore store, SignalProtocolAddress address) {
        this.store = store;
        this.address = address;
    }

    /**
     * The key both sides reach: identity with signed pre-key, base key with identity, signed pre-key,
     * one-time pre-key (if any) and KEM pre-key, in this order.
     */
    static byte[] sessionKey(byte[]... agreements) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] agreement : agreements) if (agreement != null) digest.update(agreement);
        return digest.digest();
    }

    static byte[] sessionId(byte[] baseKey) throws GeneralSecurityException {
        return MessageDigest.getInstance("SHA-256").digest(baseKey);
    }

    public void process(PreKeyBundle bundle) throws GeneralSecurityException {
        IdentityKey theirs = bundle.getIdentityKey();
        if (!store.isTrustedIdentity(address, theirs, IdentityKeyStore.Direction.SENDING))
            throw new GeneralSecurityException("untrusted identity for " + address);
        if (!theirs.getPublicKey().verifySignature(bundle.getSignedPreKey().serialize(), bundle.getSignedPreKeySignature())
                || !theirs.getPublicKey().verifySignature(bundle.getKyberPreKey().serialize(), bundle.getKyberPreKeySignature()))
            throw new GeneralSecurityException("pre-key signature does not verify");
        IdentityKeyPair ours = store.getIdentityKeyPair();
        ECKeyPair base = ECKeyPair.Companion.generate();
        byte[] key = sessionKey(
                ours.getPrivateKey().calculateAgreement(bundle.getSignedPreKey()),
                base.getPrivateKey().calculateAgreement(theirs.getPublicKey()),
                base.getPrivateKey().calculateAgreement(bundle.getSignedPreKey()),
                bundle.getPreKey() == null ? null : base.getPrivateKey().calculateAgreement(bundle.getPreKey()),
                base.getPrivateKey().calculateAgreement(bundle.getKyberPreKey().asECPublicKey()));
        byte[] header = PreKeySignalMessage.header(bundle.getPreKey() == null ? -1 : bundle.getPreKeyId(),
                bundle.getSignedPreKeyId(), bundle.getKyberPreKeyId(), base.getPublicKey(), ours.getPublicKey());
        store.saveIdentity(address, theirs);
        SessionRecord record = store.loadSession(address);
        if (record == null) record = new SessionRecord();
        record.promote(new SessionRecord.State(sessionId(base.getPublicKey().serialize()), key, true, header));
        store.storeSession(address, record);
    }
}
