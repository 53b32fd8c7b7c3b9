/*
 * Coroutine body that sends one ICE candidate to one peer through GroupCallManager.sendSignal.
 * invoke builds a fresh copy through create and runs it, and the body never suspends.
 */
package app.call;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;

import java.util.List;

import org.webrtc.IceCandidate;

public final class SendIceCandidate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GroupCallManager session;
    public final String mid;
    public final IceCandidate candidate;


    /**
     * Arguments are stored in order as session, mid and candidate; create passes them on
     * unchanged.
     */
    public SendIceCandidate(GroupCallManager groupCallManager, String str, IceCandidate iceCandidate, Continuation continuation) {
        super(2, continuation);
        this.session = groupCallManager;
        this.mid = str;
        this.candidate = iceCandidate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.mid;
        IceCandidate iceCandidate = this.candidate;
        return new SendIceCandidate(this.session, str, iceCandidate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SendIceCandidate sender =
                (SendIceCandidate) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sender.invokeSuspend(unit);
        // Callers of invoke always get Unit back, never the body's own result.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown before anything is sent.
        ResultKt.throwOnFailure(obj);
        // The target list is built from mid alone. The candidate goes out as an ice signal filled by
        // CandidateSignal.
        List list = CollectionsKt.listOf(mid);
        CandidateSignal dragEvent = new CandidateSignal(candidate);
        // The value returned by sendSignal is not used.
        session.sendSignal(list, "ice", dragEvent);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
