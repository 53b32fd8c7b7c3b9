package app.tasks;

import android.content.Context;

import app.continuation.Continuation;
import app.coroutinebase.BaseContinuation;

/**
 * Saved state for a suspended notifyUpdateAvailable call.
 */
public final class ContextCoroutine extends BaseContinuation {
    public Context context;
    public Object result;
    public int label;
    public final UpdateManager helper;

    public ContextCoroutine(UpdateManager updateManager, Continuation continuation) {
        super(continuation);
        this.helper = updateManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on re-entry; the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.helper.notifyUpdateAvailable(null, this);
    }
}
