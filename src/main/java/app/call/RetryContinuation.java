/*
 * Saved state for a suspended CallLinks.createCallLink. On resume it stores the result, sets the
 * sign bit of labelMask and calls createCallLink with 0L, false, false and itself; hasSucceeded
 * and retried are fields for that method.
 */
package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int labelMask;
    public boolean hasSucceeded;
    public boolean retried;
    public Object result;
    public final CallLinks owner;

    public RetryContinuation(CallLinks callLinks, Continuation continuation) {
        super(continuation);
        this.owner = callLinks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        labelMask |= Integer.MIN_VALUE;
        return owner.createCallLink(0L, false, false, this);
    }
}
