/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignedPreKeyRecord: id (4 bytes), time stamp (8), key pair (33 + 32),
 * then the signature with its length (4 + n).
 */
package org.signal.libsignal.protocol.state;

import java.nio.ByteBuffer;
import org.signal.libsignal.protocol.ecc.ECKeyPair;

public class SignedPreKeyRecord {
    private final int id;
    private final long timestamp;
    private final ECKeyPair keyPair;
    private final byte[] signature;

    public SignedPreKeyRecord(int id, long timestamp, ECKeyPair keyPair, byte[] signature) {
        this.id = id;
        this.timestamp = timestamp;
        this.keyPair = keyPair;
        this.signature = signature.clone();
    }

    public SignedPreKeyRecord(byte[] serialized) {
        ByteBuffer in = ByteBuffer.wrap(serialized);
        id = in.getInt();
        timestamp = in.getLong();
        keyPair = Records.readKeyPair(in);
        signature = Records.readBytes(in);
    }

    public ECKeyPair getKeyPair() {
        return keyPair;
    }

    public byte[] serialize() {
        return ByteBuffer.allocate(81 + signature.length).putInt(id).putLong(timestamp)
                .put(keyPair.getPublicKey().serialize()).put(keyPair.getPrivateKey().serialize())
                .putInt(signature.length).put(signature).array();
    }
}
