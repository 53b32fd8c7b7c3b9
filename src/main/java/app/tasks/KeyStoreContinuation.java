package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;
import app.concurrent.Mutex;

import org.json.JSONException;

/**
 * Saved frame for runLocked. The mutex field keeps the lock reachable while the step is suspended.
 */
public final class KeyStoreContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public Mutex mutex;
    public final AccountManager accountManager;

    public KeyStoreContinuation(AccountManager accountManager, Continuation<? super KeyStoreContinuation> continuation) {
        super(continuation);
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // Resumes runLocked with this frame as its only argument.
        return this.accountManager.runLocked(this);
    }
}
