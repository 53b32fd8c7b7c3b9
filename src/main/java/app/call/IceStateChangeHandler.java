/*
 * Coroutine body that applies one ICE connection state change for one peer id to GroupCallManager.
 * Ids missing from peerConnections are ignored. CONNECTED and COMPLETED mark the peer ready in
 * peerReadyFlags, drop its retry count and call limitBitrate on its holder; FAILED calls
 * retryConnection, CLOSED calls removePeer, and any other state does nothing. invoke makes a fresh
 * copy through create and runs it, and the body never suspends.
 */
package app.call;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.webrtc.PeerConnection;

public final class IceStateChangeHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GroupCallManager session;
    public final String id;
    public final PeerConnection.IceConnectionState state;


    public IceStateChangeHandler(GroupCallManager groupCallManager, String str, PeerConnection.IceConnectionState iceConnectionState, Continuation continuation) {
        super(2, continuation);
        this.session = groupCallManager;
        this.id = str;
        this.state = iceConnectionState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.id;
        PeerConnection.IceConnectionState iceConnectionState = this.state;
        return new IceStateChangeHandler(this.session, str, iceConnectionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IceStateChangeHandler) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        GroupCallManager groupCallManager = this.session;
        HashMap peerConnections = groupCallManager.peerConnections;
        String str = this.id;
        // An id with no holder returns at once, so a state reported for a peer no longer in the
        // map changes nothing.
        if (!peerConnections.containsKey(str)) {
            return Unit.INSTANCE;
        }
        // A null state would throw NullPointerException at this switch.
        switch (this.state) {
            case CONNECTED:
            case COMPLETED: {
                MutableStateFlow mutableStateFlow = groupCallManager.peerReadyFlags;
                // A new map is set rather than the old one changed. For example {a=false} becomes
                // {a=true}, while an existing {a=true} gives an equal map and the StateFlow emits
                // nothing new.
                Map map = MapsKt.plus((Map) mutableStateFlow.getValue(), new Pair(str, Boolean.TRUE));
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(map);
                groupCallManager.retryCounts.remove(str);
                // The holder is read again and null-checked before limitBitrate.
                PeerConnectionHolder peerConnectionHolder = (PeerConnectionHolder) groupCallManager.peerConnections.get(str);
                if (peerConnectionHolder != null) {
                    GroupCallManager.limitBitrate(peerConnectionHolder);
                }
                break;
            }
            case FAILED:
                groupCallManager.retryConnection(str);
                break;
            case CLOSED:
                groupCallManager.removePeer(str);
                break;
            default:
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
