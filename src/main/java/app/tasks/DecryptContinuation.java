package app.tasks;

import org.json.JSONObject;

import app.compose.ComposeCalls;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Saved frame for maintainKeys. Its outcome is returned to the caller wrapped.
 */
public final class DecryptContinuation extends ContinuationImpl {
    public AccountManager manager;
    public Mutex lock;
    public Object result;
    public int label;
    public int state;
    public JSONObject payload;
    public final AccountManager owner;

    public DecryptContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.owner = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object fetched = this.owner.maintainKeys(this);
        // The suspend marker must pass through unwrapped so the caller knows to wait. Any other
        // value is wrapped in a Result.
        return fetched == CoroutineSingletons.COROUTINE_SUSPENDED ? fetched : ComposeCalls.boxResult(fetched);
    }
}
