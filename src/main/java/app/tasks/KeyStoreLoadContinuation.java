/*
 * Carries the suspended state of CloudCrypto.registerDevice$app: the value delivered on resume and
 * the state counter for the next step.
 */
package app.tasks;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.json.JSONException;

/**
 * Saved frame for CloudCrypto.registerDevice. It is bound to the instance, so the resume reaches that
 * same object.
 */
public final class KeyStoreLoadContinuation extends ContinuationImpl {
    public final CloudCrypto cloudCrypto;
    public Object result;
    public int state;

    public KeyStoreLoadContinuation(CloudCrypto cloudCrypto, Continuation continuation) {
        super(continuation);
        this.cloudCrypto = cloudCrypto;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells registerDevice$app it is resuming, so it reuses this frame and
        // continues from the step recorded in state, with result holding the value or failure it
        // was resumed with.
        this.state |= Integer.MIN_VALUE;
        return this.cloudCrypto.registerDevice$app(this);
    }
}
