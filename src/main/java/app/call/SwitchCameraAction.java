package app.call;

import org.webrtc.CameraVideoCapturer;

public final class SwitchCameraAction implements R6.a_2 {
    public final GroupCallManager controller;

    public SwitchCameraAction(GroupCallManager groupCallManager) {
        this.controller = groupCallManager;
    }

    @Override
    public final Object b() {
        // Throws if controller is null, even though the camera source comes from a static call.
        this.controller.getClass();
        CameraSource cameraSource = GroupCallManager.getCameraTrackSource();
        CameraVideoCapturer cameraVideoCapturer = cameraSource.capturer;
        // With no capturer, nothing happens.
        if (cameraVideoCapturer != null) {
            cameraVideoCapturer.switchCamera(new CameraSwitchHandler(cameraSource));
        }
        return
                D6.v_2.a;
    }
}
