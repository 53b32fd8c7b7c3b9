/*
 * Handles one ICE connection state change for a CallManager inside a coroutine that never
 * suspends. The state is mapped through PeerConnectionStateMap into two groups. Cases 1 and 2
 * clear sending and cancel statsJob; on the first such change they also switch the call to Active,
 * launch the stats monitor loop as routeJob and publish the audio route. Cases 3 and 4 hang up a
 * call that fails before it becomes active, or launch an IceMonitor as statsJob when sending was
 * not yet set. Each group first checks that peerId names the active call, and events for any other
 * peer are ignored.
 */
package app.call;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.webrtc.PeerConnection.IceConnectionState;

public final class IceStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IceConnectionState iceState;
    public final CallManager call;
    public final String peerId;
    public final String roomId;

    public IceStateHandler(Continuation continuation, String str, String str2, IceConnectionState iceConnectionState, CallManager call) {
        super(2, continuation);
        this.iceState = iceConnectionState;
        this.call = call;
        this.peerId = str;
        this.roomId = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IceStateHandler(continuation, this.peerId, this.roomId, this.iceState, this.call);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IceStateHandler) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IceConnectionState iceConnectionState = this.iceState;
        CallManager call = this.call;
        String str = this.peerId;
        Unit unit = Unit.INSTANCE;
        // The switch uses the mapping table's number for the state, not its raw ordinal. Only
        // numbers 1 to 4 are handled, and every other state falls to default and does nothing.
        switch (PeerConnectionStateMap.$SwitchMap$org$webrtc$PeerConnection$IceConnectionState[iceConnectionState.ordinal()]) {
            case 1:
            case 2: {
                // Connection is up: stop the pending monitor and mark the call active once
                if (!call.isActiveCall(str)) {
                    return unit;
                }
                // statsJob holds the IceMonitor launched by the case 3/4 branch. Cancelling it
                // here stops that monitor once this branch runs.
                Job statsJob = call.statsJob;
                if (statsJob != null) {
                    statsJob.cancel((CancellationException) null);
                }
                Boolean falseValue = Boolean.FALSE;
                MutableStateFlow sending = call.sending;
                // Clearing sending lets a later case 3/4 event launch a fresh IceMonitor.
                sending.setValue(falseValue);
                MutableStateFlow callState = call.callState;
                // The Active check makes the block run only on the first transition. A later
                // return to cases 1/2 keeps the original start time and does not relaunch the
                // loop.
                if (!(callState.getValue() instanceof Active)) {
                    // The start time is stored on the call and copied into the new Active state,
                    // so both hold the same millisecond value.
                    long callStartMillis = call.callStartMillis = System.currentTimeMillis();
                    Active activeCall = new Active(this.roomId, callStartMillis);
                    callState.setValue(activeCall);
                    call.applyVideoBitrate();
                    // Any earlier routeJob is cancelled before the new stats loop replaces it, so
                    // this handler leaves at most one loop in routeJob.
                    Job routeJob = call.routeJob;
                    if (routeJob != null) {
                        routeJob.cancel((CancellationException) null);
                    }
                    Function2 statsLoop = (scope, cont) -> StatsMonitorLoopKt.statsMonitorLoop(call, (Continuation) cont);
                    call.routeJob = BuildersKt.launch(call.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, statsLoop);
                    AudioRoute route = CallScreenKt.getAudioRoute(call.context);
                    MutableStateFlow audioRoute = call.audioRoute;
                    audioRoute.setValue(route);
                }
                break;
            }
            case 3:
            case 4: {
                if (!call.isActiveCall(str)) {
                    return unit;
                }
                // Before the call was ever active, only a hard failure ends it
                if (!(call.callState.getValue() instanceof Active)) {
                    // Only FAILED hangs up here. Any other state in this branch returns without
                    // acting while the call is not yet active.
                    if (iceConnectionState == IceConnectionState.FAILED) {
                        call.hangUp("Couldn't connect", true);
                    }
                    return unit;
                }
                MutableStateFlow sending = call.sending;
                // sending acts as a guard: while it is true, repeated case 3/4 events do not
                // launch a second IceMonitor.
                if (!(Boolean) sending.getValue()) {
                    Boolean trueValue = Boolean.TRUE;
                    sending.setValue(trueValue);
                    // Any leftover monitor job is cancelled first, so the new launch replaces it.
                    Job statsJob = call.statsJob;
                    if (statsJob != null) {
                        statsJob.cancel((CancellationException) null);
                    }
                    CoroutineScope scope = call.scope;
                    // The state is copied into a local, so the monitor gets the value from this
                    // event.
                    IceConnectionState state = this.iceState;
                    call.statsJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new IceMonitor(call, str, this.roomId, state).run((Continuation) c));
                }
                break;
            }
            default:
                break;
        }
        return unit;
    }
}
