package app.call;

import app.coroutine.CoroutineLauncher;
import app.coroutine.JobHandle;
import app.coroutine.MediaJob;
import app.flow.StateStore;
import app.scope.CallScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.webrtc.PeerConnection.IceConnectionState;

/**
 * Reacts to one ICE connection state change for the given peer and room. Events for a peer that is
 * no longer the active call are ignored.
 */
public final class IceStateHandler extends SuspendLambda implements Function2 {
    public final IceConnectionState iceState;
    public final CallManager call;
    public final String peerId;
    public final String roomId;

    /**
     * The argument order differs from the field order, so create() must pass its arguments in this
     * same order.
     */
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
        // States are grouped through IceStateMappings. Cases 1 and 2 treat the link as up, and
        // cases 3 and 4 treat it as down or failing.
        switch (IceStateMappings.$SwitchMap$org$webrtc$PeerConnection$IceConnectionState[iceConnectionState.ordinal()]) {
            case 1:
            case 2: {
                // Connection is up: stop the pending monitor and mark the call active once
                if (!call.isActiveCall(str)) {
                    return unit;
                }
                // The monitor started when the link dropped is no longer needed once the link is
                // back.
                JobHandle statsJob = call.statsJob;
                if (statsJob != null) {
                    statsJob.cancel(null);
                }
                Boolean falseValue = Boolean.FALSE;
                StateStore sending = call.sending;
                // Clearing sending lets the next drop start a fresh monitor.
                sending.update(null, falseValue);
                StateStore callState = call.callState;
                // The ActiveCall check keeps the start time and route setup from resetting when a
                // dropped link comes back.
                if (!(callState.getValue() instanceof ActiveCall)) {
                    long callStartMillis = call.callStartMillis = System.currentTimeMillis();
                    ActiveCall activeCall = new ActiveCall(this.roomId, callStartMillis);
                    callState.update(null, activeCall);
                    call.applyVideoBitrate();
                    // Any previous loop is cancelled first so only one StatsMonitorLoop runs per
                    // call.
                    MediaJob routeJob = call.routeJob;
                    if (routeJob != null) {
                        routeJob.cancel(null);
                    }
                    StatsMonitorLoop statsLoop = new StatsMonitorLoop(call, null);
                    call.routeJob = CoroutineLauncher.launch(call.scope, null, null, statsLoop, 3);
                    AudioRoute route = CallScreenKt.getAudioRoute(call.context);
                    StateStore audioRoute = call.audioRoute;
                    audioRoute.update(null, route);
                }
                break;
            }
            case 3:
            case 4: {
                if (!call.isActiveCall(str)) {
                    return unit;
                }
                // Before the call was ever active, only a hard failure ends it
                if (!(call.callState.getValue() instanceof ActiveCall)) {
                    if (iceConnectionState == IceConnectionState.FAILED) {
                        call.hangUp("Couldn't connect", true);
                    }
                    return unit;
                }
                StateStore sending = call.sending;
                // sending acts as a guard so repeated drop events start only one IceMonitor.
                if (!(Boolean) sending.getValue()) {
                    Boolean trueValue = Boolean.TRUE;
                    sending.update(null, trueValue);
                    // Any older monitor is cancelled before its replacement is stored in statsJob.
                    JobHandle statsJob = call.statsJob;
                    if (statsJob != null) {
                        statsJob.cancel(null);
                    }
                    CallScope scope = call.scope;
                    IceConnectionState state = this.iceState;
                    call.statsJob = CoroutineLauncher.launch(scope, null, null, new IceMonitor(null, str, this.roomId, state, call), 3);
                }
                break;
            }
            default:
                break;
        }
        return unit;
    }
}
