/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. KyberPreKeyStore, part of the store the app implements.
 */
package org.signal.libsignal.protocol.state;

import java.util.List;
import org.signal.libsignal.protocol.InvalidKeyIdException;
import org.signal.libsignal.protocol.ReusedBaseKeyException;
import org.signal.libsignal.protocol.ecc.ECPublicKey;

public interface KyberPreKeyStore {
    KyberPreKeyRecord loadKyberPreKey(int kyberPreKeyId) throws InvalidKeyIdException;

    List<KyberPreKeyRecord> loadKyberPreKeys();

    void storeKyberPreKey(int kyberPreKeyId, KyberPreKeyRecord record);

    boolean containsKyberPreKey(int kyberPreKeyId);

    void markKyberPreKeyUsed(int kyberPreKeyId, int signedPreKeyId, ECPublicKey baseKey) throws ReusedBaseKeyException;
}
