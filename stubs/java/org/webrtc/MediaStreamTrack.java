// Stand-in for org.webrtc.MediaStreamTrack of the Android WebRTC library (native engine, Android only):
// a track's id, kind and enabled flag. No media flows through it.
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    final String id;
    final MediaType type;
    boolean enabled = true;
    boolean disposed;

    MediaStreamTrack(String id, MediaType type) {
        this.id = id;
        this.type = type;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
        disposed = true;
    }
}
