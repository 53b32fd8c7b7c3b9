// Stand-in for org.webrtc.RtpParameters of the Android WebRTC library (native engine, Android only):
// a sender's encodings and degradation preference, kept as set.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public enum DegradationPreference { BALANCED }

    public static class Encoding {
        public Integer maxBitrateBps;
        public Integer maxFramerate;
    }

    public DegradationPreference degradationPreference;
    public final List<Encoding> encodings = new ArrayList<>();
}
