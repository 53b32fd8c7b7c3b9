/*
 * Saved frame for AccountManager.syncAllUsers. It keeps the Iterator in use across each
 * suspension, so a resume continues from the element it had reached.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int state;
    public final AccountManager accountManager;

    public IteratorContinuation(AccountManager accountManager, Continuation continuation) {
        super(continuation);
        // Fixed at construction, so every resume calls syncAllUsers on the same manager.
        this.accountManager = accountManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.accountManager.syncAllUsers(this);
    }
}
