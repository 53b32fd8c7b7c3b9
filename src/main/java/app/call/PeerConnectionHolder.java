package app.call;

import java.util.ArrayList;

import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

public final class PeerConnectionHolder {
    public final PeerConnection connection;
    public final ArrayList pendingCandidates;
    public String streamId;
    public RtpTransceiver transceiver;
    public boolean isStable;
    public boolean isNegotiating;
    public boolean isLocalOffer;
    public boolean isRemoteOffer;

    /**
     * connection is fixed here. pendingCandidates starts empty, streamId and transceiver start
     * null, and the four flags start false.
     */
    public PeerConnectionHolder(PeerConnection peerConnection) {
        this.connection = peerConnection;
        this.pendingCandidates = new ArrayList();
    }
}
