/*
 * Saved frame for CloudCrypto.derivePasswordKey$app. It keeps the CloudCrypto object and the
 * password across a suspension, and resuming re-enters the derivation with only this frame.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import org.json.JSONException;

public final class KeyDerivationContinuation extends ContinuationImpl {
    public CloudCrypto crypto;
    public Object result;
    public int state;
    public String password;

    public KeyDerivationContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the callee this is a resume, so it reads password back from here.
        this.state |= Integer.MIN_VALUE;
        return CloudCrypto.INSTANCE.derivePasswordKey$app(null, this);
    }
}
