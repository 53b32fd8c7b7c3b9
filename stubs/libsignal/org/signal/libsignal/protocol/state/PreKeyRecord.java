/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. PreKeyRecord: a one-time pre-key, serialized as its id (4 bytes), public
 * key (33) and private key (32).
 */
package org.signal.libsignal.protocol.state;

import java.nio.ByteBuffer;
import org.signal.libsignal.protocol.ecc.ECKeyPair;

public class PreKeyRecord {
    private final int id;
    private final ECKeyPair keyPair;

    public PreKeyRecord(int id, ECKeyPair keyPair) {
        this.id = id;
        this.keyPair = keyPair;
    }

    public PreKeyRecord(byte[] serialized) {
        ByteBuffer in = ByteBuffer.wrap(serialized);
        id = in.getInt();
        keyPair = Records.readKeyPair(in);
    }

    public ECKeyPair getKeyPair() {
        return keyPair;
    }

    public byte[] serialize() {
        return ByteBuffer.allocate(69).putInt(id).put(keyPair.getPublicKey().serialize())
                .put(keyPair.getPrivateKey().serialize()).array();
    }
}
