/*
 * Stand-in for libsignal-client (org.signal:libsignal-client), built on Arm only (profile arm64): the served
 * jar has no Linux Arm native library. SignalMessage: a message under an existing session, laid out as the
 * session id (32 bytes), counter (4), nonce (12) and the AES-GCM ciphertext under the session key. The
 * authenticated data is the id, the counter and the sender's side, so a message does not open back home.
 */
package org.signal.libsignal.protocol.message;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.signal.libsignal.protocol.state.SessionRecord;

public class SignalMessage implements CiphertextMessage {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] serialized;

    public SignalMessage(byte[] serialized) {
        if (serialized.length < 48 + 16) throw new IllegalArgumentException("message too short");
        this.serialized = serialized.clone();
    }

    public byte[] getSessionId() {
        return Arrays.copyOf(serialized, 32);
    }

    public int getCounter() {
        return ByteBuffer.wrap(serialized, 32, 4).getInt();
    }

    private static Cipher cipher(int mode, SessionRecord.State state, byte[] nonce, byte[] id, int counter, boolean fromInitiator)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(state.key, "AES"), new GCMParameterSpec(128, nonce));
        cipher.updateAAD(ByteBuffer.allocate(37).put(id).putInt(counter).put((byte) (fromInitiator ? 1 : 0)).array());
        return cipher;
    }

    /** Encrypts under the session with the next counter. */
    public static SignalMessage seal(SessionRecord.State state, byte[] plaintext) throws GeneralSecurityException {
        int counter = state.sendCounter++;
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        byte[] ciphertext = cipher(Cipher.ENCRYPT_MODE, state, nonce, state.id, counter, state.initiator).doFinal(plaintext);
        return new SignalMessage(ByteBuffer.allocate(48 + ciphertext.length).put(state.id).putInt(counter).put(nonce)
                .put(ciphertext).array());
    }

    /** Decrypts under the session; throws if the message was not made under it. */
    public byte[] open(SessionRecord.State state) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE, state, Arrays.copyOfRange(serialized, 36, 48), getSessionId(), getCounter(),
                !state.initiator).doFinal(serialized, 48, serialized.length - 48);
    }

    @Override
    public byte[] serialize() {
        return serialized.clone();
    }

    @Override
    public int getType() {
        return WHISPER_TYPE;
    }
}
