package app.call;

import a5.O5_2;

import java.util.List;

import org.webrtc.IceCandidate;

public final class SendIceCandidate extends J6.i_2 implements R6.e_2 {
    public final GroupCallManager session;
    public final String mid;
    public final IceCandidate candidate;


    public SendIceCandidate(GroupCallManager groupCallManager, String str, IceCandidate iceCandidate, H6.c_2 continuation) {
        super(2, continuation);
        this.session = groupCallManager;
        this.mid = str;
        this.candidate = iceCandidate;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        String str = this.mid;
        IceCandidate iceCandidate = this.candidate;
        return new SendIceCandidate(this.session, str, iceCandidate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendIceCandidate sender =
                (SendIceCandidate) create((c7.y) obj, (H6.c_2) obj2);
        D6.v_2 unit = D6.v_2.a;
        // The result of invokeSuspend is dropped; callers always get unit.
        sender.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 suspended = I6.a_2.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        // The target list is built from mid alone. The candidate goes out as an ice signal with
        // CandidateSignal kind 1.
        List list = E6.o_2.h(mid);
        CandidateSignal dragEvent = new CandidateSignal(candidate, 1);
        session.sendSignal(list, "ice", dragEvent);
        D6.v_2 unit = D6.v_2.a;
        return unit;
    }
}
