/*
 * Keeps the session key, peer holder and session description of a suspended
 * GroupCallManager.sendOffer call between suspension points. On resume, invokeSuspend records the
 * result, sets the sign bit of labelBits, and calls sendOffer again with null and this
 * continuation.
 */
package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.webrtc.SessionDescription;

public final class StartCallContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public String sessionKey;
    public PeerConnectionHolder peer;
    public SessionDescription description;
    public final GroupCallManager owner;

    public StartCallContinuation(GroupCallManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.sendOffer(null, this);
    }
}
