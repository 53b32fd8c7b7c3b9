package app.call;

import java.util.ArrayList;

public final class SessionDescriptionContinuation extends J6.c_2 {
    public Object result;
    public int labelMask;
    public String sdp;
    public String type;
    public ArrayList list;
    public final CallManager owner;


    public SessionDescriptionContinuation(CallManager callManager, H6.c_2 continuation) {
        super(continuation);
        this.owner = callManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelMask, then re-enters the static createConnection with the
        // owner, two null arguments and this object.
        this.labelMask |= Integer.MIN_VALUE;
        return CallManager.createConnection(this.owner, null, null, this);
    }
}
