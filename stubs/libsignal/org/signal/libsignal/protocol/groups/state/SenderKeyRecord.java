/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SenderKeyRecord: the app only stores and reads it back, so it keeps
 * the bytes it was made from.
 */
package org.signal.libsignal.protocol.groups.state;

public class SenderKeyRecord {
    private final byte[] serialized;

    public SenderKeyRecord(byte[] serialized) {
        this.serialized = serialized.clone();
    }

    public byte[] serialize() {
        return serialized.clone();
    }
}
