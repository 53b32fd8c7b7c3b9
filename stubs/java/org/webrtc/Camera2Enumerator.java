// Stand-in for org.webrtc.Camera2Enumerator of the Android WebRTC library (native engine, Android
// only): lists the cameras Android's CameraManager reports and makes stand-in capturers for them,
// which hold their camera and format and capture no frames.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import java.util.Arrays;

public class Camera2Enumerator {
    private final CameraManager manager;

    public Camera2Enumerator(Context context) {
        manager = context.getSystemService(CameraManager.class);
    }

    public String[] getDeviceNames() {
        try {
            return manager.getCameraIdList();
        } catch (Exception e) {
            return new String[0];
        }
    }

    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = manager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraMetadata.LENS_FACING_FRONT;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The events handler is ignored, unlike WebRTC, which reports camera opening, errors and
     * freezes to it.
     */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Capturer(deviceName);
    }

    private final class Capturer implements CameraVideoCapturer {
        String deviceName;
        CapturerObserver observer;
        int width;
        int height;
        int framerate;
        boolean capturing;
        boolean disposed;

        Capturer(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
            this.observer = observer;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            if (disposed) throw new IllegalStateException("capturer is disposed");
            this.width = width;
            this.height = height;
            this.framerate = framerate;
            capturing = true;
        }

        @Override
        public void stopCapture() {
            capturing = false;
        }

        @Override
        public void dispose() {
            capturing = false;
            disposed = true;
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            String[] names = getDeviceNames();
            if (names.length < 2) {
                if (handler != null) handler.onCameraSwitchError("No camera to switch to.");
                return;
            }
            deviceName = names[(Arrays.asList(names).indexOf(deviceName) + 1) % names.length];
            if (handler != null) handler.onCameraSwitchDone(isFrontFacing(deviceName));
        }
    }
}
