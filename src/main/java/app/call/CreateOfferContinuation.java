package app.call;

import org.json.JSONObject;
import org.webrtc.SessionDescription;

public final class CreateOfferContinuation extends J6.c_2 {
    public PeerConnectionHolder holder;
    public SessionDescription description;
    public Object result;
    public String sdp;
    public String sdpType;
    public JSONObject payload;
    public int labelMask;
    public final GroupCallManager controller;

    public CreateOfferContinuation
            (GroupCallManager groupCallManager, H6.c_2 continuation) {
        super(continuation);
        this.controller = groupCallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelMask, then re-enters the static acceptOffer with the
        // controller, three null arguments and this object.
        this.labelMask |= Integer.MIN_VALUE;
        return GroupCallManager.acceptOffer(this.controller, null, null, null, this);
    }
}
