package app.tasks;

import app.coroutine.internal.BaseContinuation;
import app.coroutine.internal.Continuation;
import app.coroutine.internal.CoroutineSingletons;
import app.concurrent.Mutex;
import app.util.ResultUtils;

import org.json.JSONObject;

/**
 * Saved frame for fetchRemoteMessages. Its outcome is returned to the caller wrapped.
 */
public final class DecryptContinuation extends BaseContinuation {
    public AccountManager manager;
    public Mutex lock;
    public Object result;
    public int label;
    public int state;
    public JSONObject payload;
    public final AccountManager owner;

    public DecryptContinuation(AccountManager accountManager, Continuation<? super DecryptContinuation> continuation) {
        super(continuation);
        this.owner = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object fetched = this.owner.fetchRemoteMessages(this);
        // The suspend marker must pass through unwrapped so the caller knows to wait. Any other
        // value is wrapped in ResultUtils.
        return fetched == CoroutineSingletons.COROUTINE_SUSPENDED ? fetched : new ResultUtils(fetched);
    }
}
