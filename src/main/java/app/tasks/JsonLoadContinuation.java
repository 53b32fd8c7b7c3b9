/*
 * Continuation frame for AccountManager.openLink that holds only the resumed result and the label.
 */
package app.tasks;

import org.json.JSONException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JsonLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AccountManager repository;

    public JsonLoadContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.repository = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets label's sign bit as a resumption, and re-enters openLink
        // with this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.openLink(null, this);
    }
}
