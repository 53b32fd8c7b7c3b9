// Stand-in for org.webrtc.MediaSource of the Android WebRTC library (native engine, Android only):
// the base of audio and video sources, holding whether it was disposed.
package org.webrtc;

public class MediaSource {
    boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
