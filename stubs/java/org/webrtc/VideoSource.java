// Stand-in for org.webrtc.VideoSource of the Android WebRTC library (native engine, Android only):
// a source that capturers feed through its observer. No frames pass.
package org.webrtc;

public class VideoSource extends MediaSource {
    final boolean isScreencast;
    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
