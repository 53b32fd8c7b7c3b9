/*
 * Saved state for a suspended CallLinks.deleteCallLink. On resume it stores the result, sets the
 * sign bit of labelMask and calls deleteCallLink with null and itself; url is a field for that
 * method.
 */
package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlFetchContinuation extends ContinuationImpl {
    public int labelMask;
    public String url;
    public Object result;
    public final CallLinks owner;

    public UrlFetchContinuation(CallLinks callLinks, Continuation continuation) {
        super(continuation);
        this.owner = callLinks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelMask |= Integer.MIN_VALUE;
        return this.owner.deleteCallLink(null, this);
    }
}
