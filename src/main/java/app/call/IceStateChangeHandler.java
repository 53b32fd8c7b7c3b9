package app.call;

import a5.O5_2;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.webrtc.PeerConnection;

public final class IceStateChangeHandler extends J6.i_2 implements R6.e_2 {
    public final GroupCallManager session;
    public final String id;
    public final PeerConnection.IceConnectionState state;


    public IceStateChangeHandler(GroupCallManager groupCallManager, String str, PeerConnection.IceConnectionState iceConnectionState, H6.c_2 continuation) {
        super(2, continuation);
        this.session = groupCallManager;
        this.id = str;
        this.state = iceConnectionState;
    }

    @Override
    public final H6.c_2 create(Object obj, H6.c_2 continuation) {
        String str = this.id;
        PeerConnection.IceConnectionState iceConnectionState = this.state;
        return new IceStateChangeHandler(this.session, str, iceConnectionState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a fresh copy from create, so the scope argument goes unused.
        return ((IceStateChangeHandler) create((c7.y) obj, (H6.c_2) obj2)).invokeSuspend(D6.v_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I6.a_2 suspended = I6.a_2.COROUTINE_SUSPENDED;
        O5_2.b(obj);
        GroupCallManager groupCallManager = this.session;
        HashMap peerConnections = groupCallManager.peerConnections;
        String str = this.id;
        // Events for a peer that is no longer in peerConnections are ignored.
        if (!peerConnections.containsKey(str)) {
            return D6.v_2.a;
        }
        // state must be non-null, since switching on a null enum throws.
        switch (this.state) {
            case CONNECTED:
            case COMPLETED: {
                // Both connected states record the id as true in peerReadyFlags, clear its retry
                // count and apply limitBitrate to its holder.
                f7.S_2 mutableStateFlow = groupCallManager.peerReadyFlags;
                Map map = E6.B_2.h((Map) mutableStateFlow.getValue(), new Pair(str, Boolean.TRUE));
                mutableStateFlow.getClass();
                mutableStateFlow.j(null, map);
                groupCallManager.retryCounts.remove(str);
                PeerConnectionHolder peerConnectionHolder = (PeerConnectionHolder) groupCallManager.peerConnections.get(str);
                if (peerConnectionHolder != null) {
                    GroupCallManager.limitBitrate(peerConnectionHolder);
                }
                break;
            }
            // FAILED starts a retry and CLOSED removes the peer. Any other state, DISCONNECTED
            // included, changes nothing.
            case FAILED:
                groupCallManager.retryConnection(str);
                break;
            case CLOSED:
                groupCallManager.removePeer(str);
                break;
            default:
                break;
        }
        D6.v_2 unit = D6.v_2.a;
        return unit;
    }
}
