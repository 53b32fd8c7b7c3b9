/*
 * Saved state for a suspended GroupCallManager.fetchIceServers. On resume it stores the result,
 * sets the sign bit of labelMask and calls fetchIceServers again with this object, which also has
 * owner and list fields for that method.
 */
package app.call;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class IceServersContinuation extends ContinuationImpl {
    public GroupCallManager owner;
    public ArrayList list;
    public Object result;
    public int labelMask;
    public final GroupCallManager controller;

    public IceServersContinuation(GroupCallManager groupCallManager, Continuation continuation) {
        super(continuation);
        this.controller = groupCallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelMask |= Integer.MIN_VALUE;
        return this.controller.fetchIceServers(this);
    }
}
