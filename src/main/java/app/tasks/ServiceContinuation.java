/*
 * Saved frame for AccountManager.handleAdminCommand. It holds only the last result and the state
 * counter, bound to one manager.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import org.json.JSONException;

public final class ServiceContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final AccountManager accountManager;

    public ServiceContinuation(AccountManager accountManager, Continuation<Object> continuation) {
        super(continuation);
        // Set once, so the resume calls handleAdminCommand on the manager that suspended.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so this frame is reused.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.handleAdminCommand(null, this);
    }
}
