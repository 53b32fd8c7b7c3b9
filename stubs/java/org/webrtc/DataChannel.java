// Stand-in for org.webrtc.DataChannel of the Android WebRTC library (native engine, Android only).
// Only named in observer callbacks; the stand-in opens no data channels.
package org.webrtc;

public class DataChannel {
}
