/*
 * Six-argument suspend function that folds a CallState, an AudioRoute and three booleans into one
 * Boolean. Each invoke builds a new instance, copies the first five arguments into its fields and
 * runs invokeSuspend, which computes the answer without suspending. The sixth argument is the
 * continuation.
 */
package app.call;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

public final class PhoneCallCheck extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    /**
     * Filled from the fifth invoke argument and read back in invokeSuspend as isPeerHidden.
     */
    public boolean isPeerJoined;
    public boolean isMuted;
    public boolean isRemoteMuted;
    public CallState callState;
    public AudioRoute callMode;

    public PhoneCallCheck(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        CallState callState = (CallState) obj;
        AudioRoute callMode = (AudioRoute) obj2;
        // The three Boolean arguments are unboxed, so a null in any of them throws
        // NullPointerException; arguments of the wrong type throw ClassCastException.
        boolean isMuted = ((Boolean) obj3).booleanValue();
        boolean isRemoteMuted = ((Boolean) obj4).booleanValue();
        boolean isPeerJoined = ((Boolean) obj5).booleanValue();
        Continuation continuation = (Continuation) obj6;
        PhoneCallCheck check =
                new PhoneCallCheck(continuation);
        check.callState = callState;
        check.callMode = callMode;
        check.isMuted = isMuted;
        check.isRemoteMuted = isRemoteMuted;
        check.isPeerJoined = isPeerJoined;
        return check.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CallState callState = this.callState;
        AudioRoute callMode = this.callMode;
        boolean isMuted = this.isMuted;
        // isRemoteMuted is read here under the name isPeerMuted.
        boolean isPeerMuted = this.isRemoteMuted;
        boolean isPeerHidden = this.isPeerJoined;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown before the check.
        ResultKt.throwOnFailure(obj);
        // True only for an active, connecting or outgoing call on the PHONE route with all three
        // flags false. For example, Active, PHONE, false, false, true gives false.
        return Boolean.valueOf(
                (callState instanceof Active
                        || callState instanceof Connecting
                        || callState instanceof Outgoing)
                        && callMode == AudioRoute.PHONE
                        && !isMuted
                        && !isPeerMuted
                        && !isPeerHidden);
    }
}
