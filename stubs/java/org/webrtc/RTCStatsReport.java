// Stand-in for org.webrtc.RTCStatsReport of the Android WebRTC library (native engine, Android only):
// the stats entries by id.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final Map<String, RTCStats> statsMap;

    RTCStatsReport(Map<String, RTCStats> statsMap) {
        this.statsMap = statsMap;
    }

    public Map<String, RTCStats> getStatsMap() {
        return statsMap;
    }
}
