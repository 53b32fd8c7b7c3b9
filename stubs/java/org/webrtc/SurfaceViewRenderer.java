// Stand-in for org.webrtc.SurfaceViewRenderer of the Android WebRTC library (native engine, Android
// only): a plain SurfaceView that keeps its renderer settings and draws nothing.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    EglBase.Context sharedContext;
    RendererCommon.RendererEvents events;
    RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    boolean hardwareScaler;
    boolean mirror;
    boolean released;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        this.sharedContext = sharedContext;
        this.events = events;
        released = false;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        released = true;
        sharedContext = null;
    }
}
