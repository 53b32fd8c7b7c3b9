package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;

import org.json.JSONException;

/**
 * Saved frame for handleAdminCommand. It keeps nothing beyond the step label and the result.
 */
public final class ServiceContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public final AccountManager accountManager;

    public ServiceContinuation(AccountManager accountManager, Continuation<? super ServiceContinuation> continuation) {
        super(continuation);
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // A JSONException from the resumed step is not caught here and reaches the caller.
        return this.accountManager.handleAdminCommand(null, this);
    }
}
