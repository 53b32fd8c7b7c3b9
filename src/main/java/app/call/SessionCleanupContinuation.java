/*
 * Saved state for a suspended GroupCallManager.createPeer. On resume it stores the result, sets
 * the sign bit of labelMask and calls createPeer with null and itself; tag is a field for that
 * method.
 */
package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionCleanupContinuation extends ContinuationImpl {
    public int labelMask;
    public String tag;
    public Object result;
    public final GroupCallManager owner;

    public SessionCleanupContinuation
            (GroupCallManager groupCallManager, Continuation continuation) {
        super(continuation);
        this.owner = groupCallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelMask |= Integer.MIN_VALUE;
        return this.owner.createPeer(null, this);
    }
}
