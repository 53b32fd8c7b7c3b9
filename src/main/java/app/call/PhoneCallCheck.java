package app.call;

import a5.O5_2;

public final class PhoneCallCheck extends J6.i_2 implements R6.h_2 {
    public boolean isPeerJoined;
    public boolean isMuted;
    public boolean isRemoteMuted;
    public CallState callState;
    public AudioRoute callMode;

    public PhoneCallCheck(H6.c_2 continuation) {
        super(6, continuation);
    }

    /**
     * Arguments arrive as state, route, isMuted, isRemoteMuted, isPeerJoined, then continuation. A
     * new instance holds them, so each call is evaluated on its own.
     */
    @Override
    public final Object c(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        CallState callState = (CallState) obj;
        AudioRoute callMode = (AudioRoute) obj2;
        boolean isMuted = ((Boolean) obj3).booleanValue();
        boolean isRemoteMuted = ((Boolean) obj4).booleanValue();
        boolean isPeerJoined = ((Boolean) obj5).booleanValue();
        H6.c_2 continuation = (H6.c_2) obj6;
        PhoneCallCheck check =
                new PhoneCallCheck(continuation);
        check.callState = callState;
        check.callMode = callMode;
        check.isMuted = isMuted;
        check.isRemoteMuted = isRemoteMuted;
        check.isPeerJoined = isPeerJoined;
        return check.invokeSuspend(D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CallState callState = this.callState;
        AudioRoute callMode = this.callMode;
        boolean isMuted = this.isMuted;
        boolean isPeerMuted = this.isRemoteMuted;
        boolean isPeerHidden = this.isPeerJoined;
        I6.a_2 suspended = I6.a_2.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // True only for an active, connecting or outgoing call on the PHONE route with all three
        // flags false. For example, ActiveCall, PHONE, false, false, true gives false.
        return Boolean.valueOf(
                (callState instanceof ActiveCall
                        || callState instanceof ConnectingCall
                        || callState instanceof OutgoingCall)
                        && callMode == AudioRoute.PHONE
                        && !isMuted
                        && !isPeerMuted
                        && !isPeerHidden);
    }
}
