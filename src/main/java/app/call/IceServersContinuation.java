package app.call;

import java.util.ArrayList;

public final class IceServersContinuation extends J6.c_2 {
    public GroupCallManager owner;
    public ArrayList list;
    public Object result;
    public int labelMask;
    public final GroupCallManager controller;

    public IceServersContinuation(GroupCallManager groupCallManager, H6.c_2 continuation) {
        super(continuation);
        this.controller = groupCallManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelMask, then re-enters fetchIceServers on the controller with
        // this object.
        this.labelMask |= Integer.MIN_VALUE;
        return this.controller.fetchIceServers(this);
    }
}
