// Stand-in for org.webrtc.CapturerObserver of the Android WebRTC library (native engine, Android only):
// where a capturer hands its frames. The stand-in capturers produce none.
package org.webrtc;

public interface CapturerObserver {
}
