/*
 * Saved frame for SealedSenderManager.registerAccessKey. It keeps the owner and the iv bytes
 * across a suspension, and resuming stores the delivered value and re-enters registerAccessKey.
 */
package app.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class ByteStepContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public AccountManager owner;
    public byte[] iv;

    public ByteStepContinuation(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so registerAccessKey reuses this object.
        this.state |= Integer.MIN_VALUE;
        return SealedSenderManager.INSTANCE.registerAccessKey(null, this);
    }
}
