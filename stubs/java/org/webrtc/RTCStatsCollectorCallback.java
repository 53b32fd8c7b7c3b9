// Stand-in for org.webrtc.RTCStatsCollectorCallback of the Android WebRTC library (native engine,
// Android only): receives the report of PeerConnection.getStats.
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
