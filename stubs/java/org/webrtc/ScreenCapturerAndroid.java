// Stand-in for org.webrtc.ScreenCapturerAndroid of the Android WebRTC library (native engine, Android
// only): keeps the projection grant and the capture format it is given; it captures no frames.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid {
    final Intent permissionData;
    final MediaProjection.Callback callback;
    CapturerObserver observer;
    int width;
    int height;
    int framerate;
    boolean capturing;
    boolean disposed;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback callback) {
        this.permissionData = permissionData;
        this.callback = callback;
    }

    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    public void startCapture(int width, int height, int framerate) {
        if (disposed) throw new IllegalStateException("capturer is disposed");
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public void dispose() {
        capturing = false;
        disposed = true;
    }
}
