/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SessionCipher: encrypts under the current session with the peer
 * (a PreKeySignalMessage until the peer has answered, then SignalMessage), and decrypts under the session a
 * message names, setting it up first from a pre-key message (the same agreements as SessionBuilder, from
 * the receiving side). A counter seen before under a session is a duplicate.
 */
package org.signal.libsignal.protocol;

import java.security.GeneralSecurityException;
import org.signal.libsignal.protocol.ecc.ECPrivateKey;
import org.signal.libsignal.protocol.ecc.ECPublicKey;
import org.signal.libsignal.protocol.message.CiphertextMessage;
import org.signal.libsignal.protocol.message.PreKeySignalMessage;
import org.signal.libsignal.protocol.message.SignalMessage;
import org.signal.libsignal.protocol.state.IdentityKeyStore;
import org.signal.libsignal.protocol.state.PreKeyRecord;
import org.signal.libsignal.protocol.state.SessionRecord;
import org.signal.libsignal.protocol.state.SignalProtocolStore;

/**
 * Every call reads the peer's session record from the store and writes it back after each
 * encryption or decryption that succeeds, so callers need no separate save step.
 */
public class SessionCipher {
    private final SignalProtocolStore store;
    private final SignalProtocolAddress address;

    public SessionCipher(SignalProtocolStore store, SignalProtocolAddress address) {
        this.store = store;
        this.address = address;
    }

    public CiphertextMessage encrypt(byte[] plaintext) throws NoSessionException, GeneralSecurityException {
        SessionRecord record = store.loadSession(address);
        if (record == null || !record.hasSenderChain()) throw new NoSessionException("no session with " + address);
        SessionRecord.State state = record.current();
        SignalMessage message = SignalMessage.seal(state, plaintext);
        store.storeSession(address, record);
        return state.pendingPreKey == null ? message : new PreKeySignalMessage(state.pendingPreKey, message);
    }

    public byte[] decrypt(SignalMessage message) throws NoSessionException, DuplicateMessageException, GeneralSecurityException {
        SessionRecord record = store.loadSession(address);
        SessionRecord.State state = record == null ? null : record.find(message.getSessionId());
        if (state == null) throw new NoSessionException("no session with " + address + " for this message");
        return open(record, state, message);
    }

    private byte[] open(SessionRecord record, SessionRecord.State state, SignalMessage message)
            throws DuplicateMessageException, GeneralSecurityException {
        if (state.received.contains(message.getCounter()))
            throw new DuplicateMessageException("message " + message.getCounter() + " from " + address + " seen before");
        byte[] plaintext = message.open(state);
        state.received.add(message.getCounter());
        // The peer has the session now
        state.pendingPreKey = null;
        record.promote(state);
        store.storeSession(address, record);
        return plaintext;
    }

    public byte[] decrypt(PreKeySignalMessage message) throws InvalidKeyIdException, ReusedBaseKeyException,
            DuplicateMessageException, GeneralSecurityException {
        SessionRecord record = store.loadSession(address);
        if (record == null) record = new SessionRecord();
        ECPublicKey baseKey = message.getBaseKey();
        SessionRecord.State state = record.find(SessionBuilder.sessionId(baseKey.serialize()));
        if (state != null) return open(record, state, message.getWhisperMessage());
        IdentityKey theirs = message.getIdentityKey();
        // An untrusted identity throws a plain GeneralSecurityException here, where the library
        // throws its UntrustedIdentityException; code that catches that type will not see this
        // failure.
        if (!store.isTrustedIdentity(address, theirs, IdentityKeyStore.Direction.RECEIVING))
            throw new GeneralSecurityException("untrusted identity for " + address);
        ECPrivateKey signedPreKey = store.loadSignedPreKey(message.getSignedPreKeyId()).getKeyPair().getPrivateKey();
        ECPrivateKey kyberPreKey = store.loadKyberPreKey(message.getKyberPreKeyId()).getKeyPair().getPrivateKey();
        PreKeyRecord preKey = message.getPreKeyId() < 0 ? null : store.loadPreKey(message.getPreKeyId());
        byte[] key = SessionBuilder.sessionKey(
                signedPreKey.calculateAgreement(theirs.getPublicKey()),
                store.getIdentityKeyPair().getPrivateKey().calculateAgreement(baseKey),
                signedPreKey.calculateAgreement(baseKey),
                preKey == null ? null : preKey.getKeyPair().getPrivateKey().calculateAgreement(baseKey),
                kyberPreKey.calculateAgreement(baseKey));
        state = new SessionRecord.State(SessionBuilder.sessionId(baseKey.serialize()), key, false, null);
        // Opened before anything is kept, so a forged message uses up no pre-key
        message.getWhisperMessage().open(state);
        store.markKyberPreKeyUsed(message.getKyberPreKeyId(), message.getSignedPreKeyId(), baseKey);
        store.saveIdentity(address, theirs);
        if (preKey != null) store.removePreKey(message.getPreKeyId());
        return open(record, state, message.getWhisperMessage());
    }
}
