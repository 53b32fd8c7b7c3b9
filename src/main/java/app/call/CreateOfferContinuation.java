package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class CreateOfferContinuation extends ContinuationImpl {
    public PeerConnectionHolder holder;
    public SessionDescription description;
    public Object result;
    public String sdp;
    public String sdpType;
    public JSONObject payload;
    public int labelMask;
    public final GroupCallManager controller;

    public CreateOfferContinuation
            (GroupCallManager groupCallManager, Continuation continuation) {
        super(continuation);
        this.controller = groupCallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelMask, then re-enters the acceptOffer on the
        // controller with three null arguments and this object.
        this.labelMask |= Integer.MIN_VALUE;
        return this.controller.acceptOffer(null, null, null, this);
    }
}
