package app.tasks;

import app.concurrent.Mutex;
import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

/**
 * Saved frame for SealedSenderManager.unsealMessage. ciphertext, nonce, sentAt and the mutex are
 * kept across a suspension.
 */
public final class CipherContinuation extends BaseContinuation {
    public AccountManager owner;
    public byte[] ciphertext;
    public byte[] nonce;
    public long sentAt;
    public Mutex mutex;
    public Object result;
    public int state;

    public CipherContinuation(Continuation<? super CipherContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)
            throws InvalidAlgorithmParameterException,
                   InvalidKeyException,
                   NoSuchAlgorithmException,
                   BadPaddingException,
                   IllegalBlockSizeException,
                   NoSuchPaddingException,
                   JSONException {

        this.result = obj;
        this.state |= Integer.MIN_VALUE;

        // The null and 0L arguments are placeholders, so on a resume the callee takes its inputs
        // from this frame. Crypto and JSON exceptions reach the caller.
        return SealedSenderManager.unsealMessage(
                null,
                null,
                0L,
                this
        );
    }
}
