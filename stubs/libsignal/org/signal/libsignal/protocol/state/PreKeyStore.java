/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. PreKeyStore, part of the store the app implements.
 */
package org.signal.libsignal.protocol.state;

import org.signal.libsignal.protocol.InvalidKeyIdException;

public interface PreKeyStore {
    PreKeyRecord loadPreKey(int preKeyId) throws InvalidKeyIdException;

    void storePreKey(int preKeyId, PreKeyRecord record);

    boolean containsPreKey(int preKeyId);

    void removePreKey(int preKeyId);
}
