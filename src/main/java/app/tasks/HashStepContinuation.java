/*
 * Saved frame for SealedSenderManager.ensureSealedSetup. It keeps the owner and the last result
 * across a suspension, and resuming re-enters ensureSealedSetup.
 */
package app.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HashStepContinuation extends ContinuationImpl {
    public Object result;
    public AccountManager owner;
    public int state;

    public HashStepContinuation(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so this frame is reused.
        this.state |= Integer.MIN_VALUE;
        return SealedSenderManager.INSTANCE.ensureSealedSetup(null, this);
    }
}
