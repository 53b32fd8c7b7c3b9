// Stand-in for org.webrtc.RtpReceiver of the Android WebRTC library (native engine, Android only):
// the remote track of a transceiver, which receives nothing.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
