/*
 * Table mapping each PeerConnection.IceConnectionState ordinal to 1 for CONNECTED, 2 for
 * COMPLETED, 3 for FAILED and 4 for CLOSED; every other state reads 0. Each entry is set in its
 * own try, so a constant absent from the runtime enum leaves its slot at 0 instead of failing
 * class setup.
 */
package app.call;

import org.webrtc.PeerConnection;

public abstract class IceConnectionStateMap {
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceConnectionState;

    static {
        int[] iArr = new int[PeerConnection.IceConnectionState.values().length];
        try {
            iArr[PeerConnection.IceConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PeerConnection.IceConnectionState.COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PeerConnection.IceConnectionState.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PeerConnection.IceConnectionState.CLOSED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState = iArr;
    }
}
