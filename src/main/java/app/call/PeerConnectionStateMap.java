/*
 * Table mapping each PeerConnection.IceConnectionState ordinal to 1 for CONNECTED, 2 for
 * COMPLETED, 3 for DISCONNECTED and 4 for FAILED; CLOSED and every other state read 0. Its numbers
 * differ from IceConnectionStateMap, where FAILED is 3, so the two tables are not interchangeable.
 * Each try leaves a slot at 0 if the constant is absent at run time.
 */
package app.call;

import org.webrtc.PeerConnection;

public abstract class PeerConnectionStateMap {
    public static final int[] $SwitchMap$org$webrtc$PeerConnection$IceConnectionState;

    static {
        int[] verticalAlignment = new int[PeerConnection.IceConnectionState.values().length];
        try {
            verticalAlignment[PeerConnection.IceConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            verticalAlignment[PeerConnection.IceConnectionState.COMPLETED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            verticalAlignment[PeerConnection.IceConnectionState.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            verticalAlignment[PeerConnection.IceConnectionState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$org$webrtc$PeerConnection$IceConnectionState = verticalAlignment;
    }
}
