/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignedPreKeyStore, part of the store the app implements.
 */
package org.signal.libsignal.protocol.state;

import java.util.List;
import org.signal.libsignal.protocol.InvalidKeyIdException;

public interface SignedPreKeyStore {
    SignedPreKeyRecord loadSignedPreKey(int signedPreKeyId) throws InvalidKeyIdException;

    List<SignedPreKeyRecord> loadSignedPreKeys();

    void storeSignedPreKey(int signedPreKeyId, SignedPreKeyRecord record);

    boolean containsSignedPreKey(int signedPreKeyId);

    void removeSignedPreKey(int signedPreKeyId);
}
