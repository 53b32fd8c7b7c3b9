/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. PreKeySignalMessage: what the receiver needs to set up the sender's
 * session, ahead of a SignalMessage: the one-time pre-key id (-1 for none), signed and KEM pre-key ids
 * (4 bytes each), the sender's base key and identity key (33 bytes each).
 */
package org.signal.libsignal.protocol.message;

import java.nio.ByteBuffer;
import java.util.Arrays;
import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.ecc.ECPublicKey;

public class PreKeySignalMessage implements CiphertextMessage {
    public static final int HEADER = 78;

    private final byte[] serialized;

    public PreKeySignalMessage(byte[] serialized) {
        if (serialized.length < HEADER) throw new IllegalArgumentException("message too short");
        this.serialized = serialized.clone();
    }

    public PreKeySignalMessage(byte[] header, SignalMessage message) {
        this(ByteBuffer.allocate(HEADER + message.serialize().length).put(header).put(message.serialize()).array());
    }

    /** The header for these keys. */
    public static byte[] header(int preKeyId, int signedPreKeyId, int kyberPreKeyId, ECPublicKey baseKey, IdentityKey identityKey) {
        return ByteBuffer.allocate(HEADER).putInt(preKeyId).putInt(signedPreKeyId).putInt(kyberPreKeyId)
                .put(baseKey.serialize()).put(identityKey.serialize()).array();
    }

    public int getPreKeyId() {
        return ByteBuffer.wrap(serialized, 0, 4).getInt();
    }

    public int getSignedPreKeyId() {
        return ByteBuffer.wrap(serialized, 4, 4).getInt();
    }

    public int getKyberPreKeyId() {
        return ByteBuffer.wrap(serialized, 8, 4).getInt();
    }

    public ECPublicKey getBaseKey() {
        return new ECPublicKey(Arrays.copyOfRange(serialized, 12, 45));
    }

    public IdentityKey getIdentityKey() {
        return new IdentityKey(Arrays.copyOfRange(serialized, 45, 78));
    }

    public SignalMessage getWhisperMessage() {
        return new SignalMessage(Arrays.copyOfRange(serialized, HEADER, serialized.length));
    }

    @Override
    public byte[] serialize() {
        return serialized.clone();
    }

    @Override
    public int getType() {
        return PREKEY_TYPE;
    }
}
