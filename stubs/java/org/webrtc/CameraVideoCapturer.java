// Stand-in for org.webrtc.CameraVideoCapturer of the Android WebRTC library (native engine, Android
// only): a camera capturer that holds its camera and capture format and captures no frames.
package org.webrtc;

import android.content.Context;

public interface CameraVideoCapturer {
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture();

    void dispose();

    void switchCamera(CameraSwitchHandler handler);
}
