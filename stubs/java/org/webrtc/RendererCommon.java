// Stand-in for org.webrtc.RendererCommon of the Android WebRTC library (native engine, Android only):
// the scaling types and renderer events that renderers take.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }

    public interface RendererEvents {
    }
}
