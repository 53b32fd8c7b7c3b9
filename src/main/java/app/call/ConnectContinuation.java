/*
 * Saves the locals of a suspended CallManager.restartIce call between suspension points. On
 * resume, invokeSuspend stores the result, sets the sign bit of labelBits, and calls restartIce
 * again with null arguments and this object as the continuation.
 */
package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class ConnectContinuation extends ContinuationImpl {
    public CallManager call;
    public SessionDescription description;
    public int label;
    public Object result;
    public String sessionKey;
    public int labelBits;
    public String peerId;
    public PeerConnection peer;
    public final CallManager owner;

    public ConnectContinuation(CallManager owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.restartIce(null, null, this);
    }
}
