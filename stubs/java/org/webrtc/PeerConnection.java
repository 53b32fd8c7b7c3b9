// Stand-in for org.webrtc.PeerConnection of the Android WebRTC library, whose native engine loads on
// Android only. It runs the signalling and nothing else: createOffer and createAnswer write SDP text
// from the connection's own state (its transceivers, ICE credentials and a DTLS fingerprint of its
// own), the set-description calls keep what they are given, a local description announces one local
// ICE candidate per ICE generation, and the ICE connection state moves to CONNECTED once both
// descriptions are set and to CLOSED on close. No packet is sent. Callbacks run on the factory's
// signalling thread.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SdpSemantics { UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum IceTransportsType { RELAY, ALL }

    public static class IceServer {
        final List<String> urls;
        final String username;
        final String password;

        IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final PeerConnectionFactory factory;
    private final RTCConfiguration config;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String fingerprint;
    private final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE;
    private int sessionVersion;
    private String iceUfrag;
    private String icePwd;
    private String announcedUfrag;
    private int nextMid;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private boolean closed;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
        this.factory = factory;
        this.config = config;
        this.observer = observer;
        // The DTLS fingerprint is 32 random bytes hashed from no certificate, unlike WebRTC, whose
        // fingerprint is the SHA-256 digest of the connection's own certificate.
        byte[] digest = new byte[32];
        RANDOM.nextBytes(digest);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
        fingerprint = sb.toString();
        newIceCredentials();
    }

    private void newIceCredentials() {
        // Each call yields a 4-character ufrag and a password of varying length, up to 26 base-36
        // characters; WebRTC's ICE password is always 24 characters.
        iceUfrag = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36).substring(0, 4);
        icePwd = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36) + Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
    }

    private void post(Runnable r) {
        factory.signalingThread.execute(r);
    }

    /**
     * Unlike WebRTC, adding a track never calls onRenegotiationNeeded, so nothing here prompts a
     * new offer.
     */
    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpTransceiver transceiver = newTransceiver(track.type,
                new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_RECV, streamIds));
        transceiver.sender.setTrack(track, false);
        return transceiver.sender;
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        return newTransceiver(mediaType, init);
    }

    private RtpTransceiver newTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver transceiver = new RtpTransceiver(mediaType, init, factory.nextTrackId());
        transceivers.add(transceiver);
        return transceiver;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            String sdp;
            synchronized (this) {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed");
                    return;
                }
                for (RtpTransceiver t : transceivers) if (t.mid == null) t.mid = Integer.toString(nextMid++);
                sdp = writeSdp(true, transceivers, null);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            String sdp;
            synchronized (this) {
                if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("no remote offer to answer");
                    return;
                }
                List<RtpTransceiver> ordered = new ArrayList<>();
                Map<String, RtpTransceiver.RtpTransceiverDirection> offered = new LinkedHashMap<>();
                for (MLine m : parseMLines(remoteDescription.description)) {
                    ordered.add(byMid(m.mid));
                    offered.put(m.mid, m.direction);
                }
                sdp = writeSdp(false, ordered, offered);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            synchronized (this) {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed");
                    return;
                }
                // Stored unchecked: WebRTC parses the SDP and fails on invalid text or on a type
                // that does not fit the current signaling state.
                localDescription = description;
            }
            sdpObserver.onSetSuccess();
            setSignalingState(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            announceCandidates();
            connectIfReady();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            synchronized (this) {
                List<MLine> lines = parseMLines(description.description);
                if (closed || lines.isEmpty()) {
                    sdpObserver.onSetFailure(closed ? "PeerConnection is closed" : "no media sections in the description");
                    return;
                }
                if (description.type == SessionDescription.Type.OFFER) {
                    for (MLine m : lines) if (byMid(m.mid) == null) associate(m);
                }
                // Kept without announcing remote tracks: onAddTrack is never called, unlike
                // WebRTC, which reports each track a remote description brings.
                remoteDescription = description;
            }
            sdpObserver.onSetSuccess();
            setSignalingState(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            connectIfReady();
        });
    }

    // A remote m-line takes the first local transceiver of its kind that has no m-line yet, as one
    // added by addTrack; otherwise it gets a new receiving transceiver.
    private void associate(MLine m) {
        for (RtpTransceiver t : transceivers) {
            if (t.mid == null && t.mediaType == m.type) {
                t.mid = m.mid;
                return;
            }
        }
        RtpTransceiver t = newTransceiver(m.type,
                new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, null));
        t.mid = m.mid;
    }

    private RtpTransceiver byMid(String mid) {
        for (RtpTransceiver t : transceivers) if (mid.equals(t.mid)) return t;
        return null;
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (closed || remoteDescription == null) return false;
        // Candidates are only kept; no connectivity checks run on them.
        remoteCandidates.add(candidate);
        return true;
    }

    public synchronized void restartIce() {
        // Only new ICE credentials, which the next writeSdp carries and whose next
        // setLocalDescription announces a new candidate; WebRTC also calls onRenegotiationNeeded.
        newIceCredentials();
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        post(() -> {
            Map<String, RTCStats> stats = new LinkedHashMap<>();
            synchronized (this) {
                for (RtpTransceiver t : transceivers) {
                    // Counts and levels are always zero, as no media flows; a candidate pair
                    // appears only while CONNECTED, keyed by the current ufrag.
                    if (t.mid == null || !t.direction.receives()) continue;
                    Map<String, Object> members = new LinkedHashMap<>();
                    members.put("kind", t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? "video" : "audio");
                    members.put("mid", t.mid);
                    members.put("packetsReceived", 0L);
                    members.put("packetsLost", 0L);
                    if (t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) members.put("audioLevel", 0.0);
                    stats.put("IT" + t.mid, new RTCStats("inbound-rtp", members));
                }
                if (iceConnectionState == IceConnectionState.CONNECTED) {
                    Map<String, Object> pair = new LinkedHashMap<>();
                    pair.put("state", "succeeded");
                    pair.put("nominated", true);
                    pair.put("currentRoundTripTime", 0.0);
                    stats.put("CP" + iceUfrag, new RTCStats("candidate-pair", pair));
                }
            }
            callback.onStatsDelivered(new RTCStatsReport(stats));
        });
    }

    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        post(() -> {
            setSignalingState(SignalingState.CLOSED);
            setIceConnectionState(IceConnectionState.CLOSED);
        });
    }

    public void dispose() {
        close();
        synchronized (this) {
            for (RtpTransceiver t : transceivers) t.receiver.track().dispose();
        }
    }

    private void setSignalingState(SignalingState state) {
        synchronized (this) {
            if (signalingState == state) return;
            signalingState = state;
        }
        observer.onSignalingChange(state);
    }

    private void setIceConnectionState(IceConnectionState state) {
        synchronized (this) {
            if (iceConnectionState == state) return;
            iceConnectionState = state;
        }
        observer.onIceConnectionChange(state);
    }

    private void connectIfReady() {
        synchronized (this) {
            if (closed || localDescription == null || remoteDescription == null) return;
        }
        // Jumps straight to CONNECTED, with no CHECKING step and no remote candidate needed, where
        // WebRTC gets there only after ICE checks succeed.
        setIceConnectionState(IceConnectionState.CONNECTED);
    }

    // One host candidate (or relay candidate under a relay-only policy) on the first m-line, which
    // carries the bundle; a new one after each ICE restart.
    private void announceCandidates() {
        IceCandidate candidate;
        boolean once;
        synchronized (this) {
            if (closed || iceUfrag.equals(announcedUfrag) || transceivers.isEmpty()) return;
            announcedUfrag = iceUfrag;
            String type = config.iceTransportsType == IceTransportsType.RELAY ? "relay" : "host";
            int port = 10000 + RANDOM.nextInt(50000);
            List<MLine> lines = parseMLines(localDescription.description);
            String mid = lines.isEmpty() ? transceivers.get(0).mid : lines.get(0).mid;
            candidate = new IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ " + type
                    + " generation 0 ufrag " + iceUfrag);
            once = config.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(candidate);
        if (once) observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private String writeSdp(boolean offer, List<RtpTransceiver> media,
                            Map<String, RtpTransceiver.RtpTransceiverDirection> offered) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\no=- ").append(sessionId).append(' ').append(++sessionVersion).append(" IN IP4 127.0.0.1\r\n");
        sb.append("s=-\r\nt=0 0\r\na=group:BUNDLE");
        for (RtpTransceiver t : media) sb.append(' ').append(t.mid);
        sb.append("\r\na=msid-semantic: WMS\r\n");
        for (RtpTransceiver t : media) {
            boolean video = t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            RtpTransceiver.RtpTransceiverDirection dir = t.direction;
            if (offered != null) {
                RtpTransceiver.RtpTransceiverDirection remote = offered.get(t.mid);
                dir = RtpTransceiver.RtpTransceiverDirection.of(dir.sends() && remote.receives(), dir.receives() && remote.sends());
            }
            // Each section offers a single codec, VP8 at payload 96 or Opus at 111, where WebRTC
            // lists every codec its factories support.
            sb.append("m=").append(video ? "video 9 UDP/TLS/RTP/SAVPF 96" : "audio 9 UDP/TLS/RTP/SAVPF 111").append("\r\n");
            sb.append("c=IN IP4 0.0.0.0\r\na=rtcp:9 IN IP4 0.0.0.0\r\n");
            sb.append("a=ice-ufrag:").append(iceUfrag).append("\r\na=ice-pwd:").append(icePwd).append("\r\n");
            sb.append("a=ice-options:trickle\r\na=fingerprint:sha-256 ").append(fingerprint).append("\r\n");
            sb.append("a=setup:").append(offer ? "actpass" : "active").append("\r\n");
            sb.append("a=mid:").append(t.mid).append("\r\n");
            if (dir.sends() && t.sender.track != null) {
                String stream = t.streamIds.isEmpty() ? "-" : t.streamIds.get(0);
                sb.append("a=msid:").append(stream).append(' ').append(t.sender.track.id).append("\r\n");
            }
            sb.append("a=").append(dir.name().toLowerCase().replace("_", "")).append("\r\na=rtcp-mux\r\n");
            sb.append(video ? "a=rtpmap:96 VP8/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
        }
        return sb.toString();
    }

    private static final class MLine {
        MediaStreamTrack.MediaType type;
        String mid;
        RtpTransceiver.RtpTransceiverDirection direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
    }

    private static List<MLine> parseMLines(String sdp) {
        List<MLine> lines = new ArrayList<>();
        MLine current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = new MLine();
                current.type = line.startsWith("m=video") ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                        : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
                current.mid = Integer.toString(lines.size());
                lines.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current.mid = line.substring(6).trim();
            } else if (current != null) {
                switch (line.trim()) {
                    case "a=sendrecv": current.direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV; break;
                    case "a=sendonly": current.direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY; break;
                    case "a=recvonly": current.direction = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY; break;
                    case "a=inactive": current.direction = RtpTransceiver.RtpTransceiverDirection.INACTIVE; break;
                    default: break;
                }
            }
        }
        return lines;
    }
}
