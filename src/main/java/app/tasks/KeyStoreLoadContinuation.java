package app.tasks;

import app.api.ApiException;
import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.json.JSONException;

/**
 * Saved frame for CloudCrypto.initialize. It is bound to the instance, so the resume reaches that
 * same object.
 */
public final class KeyStoreLoadContinuation extends BaseContinuation {
    public final CloudCrypto cloudCrypto;
    public Object result;
    public int state;

    public KeyStoreLoadContinuation(CloudCrypto cloudCrypto, Continuation<? super KeyStoreLoadContinuation> continuation) {
        super(continuation);
        this.cloudCrypto = cloudCrypto;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, JSONException, ApiException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Keystore, certificate, provider, API and JSON exceptions from the resumed step are not
        // caught here and go to the caller.
        return this.cloudCrypto.initialize(this);
    }
}
