package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.json.JSONException;

/**
 * Saved frame for CloudCrypto.derivePasswordKey. The password field holds the input across a
 * suspension.
 */
public final class KeyDerivationContinuation extends BaseContinuation {
    public CloudCrypto crypto;
    public Object result;
    public int state;
    public String password;

    public KeyDerivationContinuation(Continuation<? super KeyDerivationContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws NoSuchAlgorithmException, InvalidKeySpecException, JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The argument is null, so on a resume the callee depends on the password field.
        return CloudCrypto.derivePasswordKey(null, this);
    }
}
