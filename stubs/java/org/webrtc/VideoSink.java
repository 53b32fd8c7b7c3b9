// Stand-in for org.webrtc.VideoSink of the Android WebRTC library (native engine, Android only):
// what a video track is drawn into. The stand-in delivers no frames.
package org.webrtc;

public interface VideoSink {
}
