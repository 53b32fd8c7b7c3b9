// Stand-in for org.webrtc.AudioSource of the Android WebRTC library (native engine, Android only).
// It records no sound.
package org.webrtc;

public class AudioSource extends MediaSource {
}
