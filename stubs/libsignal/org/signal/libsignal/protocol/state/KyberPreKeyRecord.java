/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. KyberPreKeyRecord: laid out as SignedPreKeyRecord, with the KEM key
 * pair (see KEMKeyPair).
 */
package org.signal.libsignal.protocol.state;

import java.nio.ByteBuffer;
import org.signal.libsignal.protocol.ecc.ECKeyPair;
import org.signal.libsignal.protocol.kem.KEMKeyPair;
import org.signal.libsignal.protocol.kem.KEMPublicKey;

public class KyberPreKeyRecord {
    private final int id;
    private final long timestamp;
    private final KEMKeyPair keyPair;
    private final byte[] signature;

    public KyberPreKeyRecord(int id, long timestamp, KEMKeyPair keyPair, byte[] signature) {
        this.id = id;
        this.timestamp = timestamp;
        this.keyPair = keyPair;
        this.signature = signature.clone();
    }

    public KyberPreKeyRecord(byte[] serialized) {
        ByteBuffer in = ByteBuffer.wrap(serialized);
        id = in.getInt();
        timestamp = in.getLong();
        ECKeyPair pair = Records.readKeyPair(in);
        keyPair = new KEMKeyPair(new KEMPublicKey(pair.getPublicKey().serialize()), pair.getPrivateKey());
        signature = Records.readBytes(in);
    }

    public KEMKeyPair getKeyPair() {
        return keyPair;
    }

    public byte[] serialize() {
        return ByteBuffer.allocate(81 + signature.length).putInt(id).putLong(timestamp)
                .put(keyPair.getPublicKey().serialize()).put(keyPair.getPrivateKey().serialize())
                .putInt(signature.length).put(signature).array();
    }
}
