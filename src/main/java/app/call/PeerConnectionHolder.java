package app.call;

import java.util.ArrayList;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

public final class PeerConnectionHolder {
    public final PeerConnection connection;
    public final ArrayList<IceCandidate> pendingCandidates;
    public String streamId;
    public RtpTransceiver streams;
    public boolean isStable;
    public boolean onDispatched;
    public boolean transceiver;
    public boolean needsCameraRestart;

    /**
     * connection is fixed here. pendingCandidates starts empty, streamId and streams start
     * null, and the four flags start false.
     */
    public PeerConnectionHolder(PeerConnection peerConnection) {
        this.connection = peerConnection;
        this.pendingCandidates = new ArrayList();
    }
}
