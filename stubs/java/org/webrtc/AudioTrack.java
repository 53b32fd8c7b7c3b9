// Stand-in for org.webrtc.AudioTrack of the Android WebRTC library (native engine, Android only).
// It plays and sends nothing.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, MediaType.MEDIA_TYPE_AUDIO);
    }
}
