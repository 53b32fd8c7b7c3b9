package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

/**
 * Saved frame for SealedSenderManager.ensureSealedSetup. Only the owner is kept across a
 * suspension.
 */
public final class HashStepContinuation extends BaseContinuation {
    public Object result;
    public AccountManager owner;
    public int state;

    public HashStepContinuation(Continuation<? super HashStepContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resume while the step label stays in the low bits.
        this.state |= Integer.MIN_VALUE;
        return SealedSenderManager.ensureSealedSetup(null, this);
    }
}
