package app.tasks;

import app.api.ApiException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended startChatWith call.
 */
public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public String key;
    public final AccountManager repository;

    public SaveContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.repository = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on re-entry; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.startChatWith(null, this);
    }
}
