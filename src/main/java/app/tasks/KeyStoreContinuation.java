/*
 * Saved frame for AccountManager.runLocked. It keeps a Mutex across a suspension, so the resumed
 * call refers to the same lock instance.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;

import org.json.JSONException;

public final class KeyStoreContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Mutex mutex;
    public final AccountManager accountManager;

    public KeyStoreContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        // Set once, so the resume calls runLocked on the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so this frame is reused.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.runLocked(this);
    }
}
