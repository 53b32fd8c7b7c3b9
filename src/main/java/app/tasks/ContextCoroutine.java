/*
 * Continuation frame for UpdateManager.checkForUpdate; its fields carry the context, the resumed
 * result and the state label across a suspension.
 */
package app.tasks;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for a suspended checkForUpdate call (the update-available notification).
 */
public final class ContextCoroutine extends ContinuationImpl {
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
        // Setting the sign bit marks this call, by Kotlin's continuation convention, as resuming
        // this saved frame rather than starting a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.helper.checkForUpdate(null, this);
    }
}
