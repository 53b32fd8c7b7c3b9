package app.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.webrtc.CameraVideoCapturer;

public final class SwitchCameraAction implements Function0 {
    public final GroupCallManager controller;

    public SwitchCameraAction(GroupCallManager groupCallManager) {
        this.controller = groupCallManager;
    }

    @Override
    public final Object invoke() {
        // Throws if controller is null.
        this.controller.getClass();
        CameraSource cameraSource = this.controller.getCameraTrackSource();
        CameraVideoCapturer cameraVideoCapturer = cameraSource.capturer;
        // With no capturer, nothing happens.
        if (cameraVideoCapturer != null) {
            cameraVideoCapturer.switchCamera(new CameraSwitchHandler(cameraSource));
        }
        return
                Unit.INSTANCE;
    }
}
