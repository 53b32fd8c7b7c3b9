/*
 * Continuation frame for AccountManager.loadState. The final accountManager is the object resumed
 * into, while other, manager, names, index and label are saved across suspensions.
 */
package app.tasks;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public final AccountManager accountManager;
    public AccountManager other;
    public String key;
    public AccountManager manager;
    public String name;
    public List names;
    public Object result;
    public int label;
    public int index;

    public LoadStateContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, sets label's sign bit as a resumption, and re-enters
        // loadState.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.accountManager.loadState(null, this);
    }
}
