/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. CiphertextMessage: what SessionCipher.encrypt gives, and its type.
 */
package org.signal.libsignal.protocol.message;

public interface CiphertextMessage {
    int WHISPER_TYPE = 2;
    int PREKEY_TYPE = 3;

    byte[] serialize();

    int getType();
}
