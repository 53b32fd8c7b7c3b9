// Stand-in for org.webrtc.MediaStream of the Android WebRTC library (native engine, Android only).
// Only named in observer callbacks, which the stand-in never calls with a stream.
package org.webrtc;

public class MediaStream {
}
