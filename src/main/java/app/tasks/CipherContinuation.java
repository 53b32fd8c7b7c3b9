/*
 * Saved frame for SealedSenderManager.unsealMessage. It keeps the ciphertext, nonce, send time,
 * owner and a Mutex across a suspension.
 */
package app.tasks;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public final class CipherContinuation extends ContinuationImpl {
    public AccountManager owner;
    public byte[] ciphertext;
    public byte[] nonce;
    public long sentAt;
    /**
     * The Mutex stays in the frame so the resumed call still refers to the same lock instance.
     */
    public Mutex mutex;
    public Object result;
    public int state;

    public CipherContinuation(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.result = obj;
        // The sign bit marks a resume, so unsealMessage reuses this frame, with the delivered
        // value in result.
        this.state |= Integer.MIN_VALUE;

        return SealedSenderManager.INSTANCE.unsealMessage(
                null,
                null,
                0L,
                this
        );
    }
}
