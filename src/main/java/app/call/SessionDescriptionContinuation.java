package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class SessionDescriptionContinuation extends ContinuationImpl {
    public Object result;
    public int labelMask;
    public String sdp;
    public String type;
    public ArrayList list;
    public final CallManager owner;


    public SessionDescriptionContinuation(CallManager callManager, Continuation continuation) {
        super(continuation);
        this.owner = callManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelMask, then re-enters createConnection on the
        // owner with two null arguments and this object.
        this.labelMask |= Integer.MIN_VALUE;
        return this.owner.createConnection(null, null, this);
    }
}
