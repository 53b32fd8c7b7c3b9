// Stand-in for org.webrtc.RtpTransceiver of the Android WebRTC library (native engine, Android only):
// a media type, its m-line id once negotiated, a direction, a sender and a receiver.
package org.webrtc;

import java.util.Collections;
import java.util.List;

/**
 * Keeps a transceiver's media type, direction, sender and receiver as plain fields; no media
 * moves.
 */
public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE;

        boolean sends() {
            return this == SEND_RECV || this == SEND_ONLY;
        }

        boolean receives() {
            return this == SEND_RECV || this == RECV_ONLY;
        }

        static RtpTransceiverDirection of(boolean send, boolean receive) {
            return send ? (receive ? SEND_RECV : SEND_ONLY) : (receive ? RECV_ONLY : INACTIVE);
        }
    }

    public static class RtpTransceiverInit {
        final RtpTransceiverDirection direction;
        final List<String> streamIds;

        public RtpTransceiverInit(RtpTransceiverDirection direction, List<String> streamIds) {
            this.direction = direction;
            this.streamIds = streamIds;
        }
    }

    final MediaStreamTrack.MediaType mediaType;
    final List<String> streamIds;
    final RtpSender sender = new RtpSender();
    final RtpReceiver receiver;
    RtpTransceiverDirection direction;
    String mid;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiverInit init, String receiverTrackId) {
        this.mediaType = mediaType;
        this.direction = init.direction;
        this.streamIds = init.streamIds != null ? init.streamIds : Collections.emptyList();
        this.receiver = new RtpReceiver(mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                ? new VideoTrack(receiverTrackId) : new AudioTrack(receiverTrackId));
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    /**
     * Stores the direction and always returns true, where the library hands it to the native
     * engine and returns its result.
     */
    public boolean setDirection(RtpTransceiverDirection direction) {
        this.direction = direction;
        return true;
    }
}
