package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import org.json.JSONException;

/**
 * Saved frame for SealedSenderManager.registerAccessKey. owner and iv are kept across a
 * suspension.
 */
public final class ByteStepContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public AccountManager owner;
    public byte[] iv;

    public ByteStepContinuation(Continuation<? super ByteStepContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // A JSONException from the resumed step reaches the caller.
        return SealedSenderManager.registerAccessKey(null, this);
    }
}
