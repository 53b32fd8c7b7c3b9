package app.chat.ui;

import org.webrtc.CameraVideoCapturer;
import D6.v_2;
import R6.a_2;
import app.call.CallLifecycleCoroutine;
import app.call.CallManager;
import app.call.CameraSource;
import app.call.CameraSwitchHandler;
import app.call.ScreenShareController;

/* Runs one of several call actions, selected by caseIndex. */
public final class CameraActionDispatcher implements a_2 {
    public final int caseIndex;
    public final CallManager camera;

    public CameraActionDispatcher(CallManager callManager, int caseIndex) {
        this.caseIndex = caseIndex;
        this.camera = callManager;
    }

    @Override
    public final Object b() {
        // Several indexes share one action: 0, 3, 7 and 9 toggle mute; 2, 4, 5, 8 and 10 reject
        // the call.
        int i = this.caseIndex;
        CallManager callManager = this.camera;
        switch (i) {
            case 0:
                callManager.toggleMute();
                return v_2.a;
            case 1:
                callManager.toggleSpeaker();
                return v_2.a;
            case 2:
                callManager.rejectCall();
                return v_2.a;
            case 3:
                callManager.toggleMute();
                return v_2.a;
            case 4:
                callManager.rejectCall();
                return v_2.a;
            case 5:
                callManager.rejectCall();
                return v_2.a;
            case 6:
                CameraSource cameraSource = callManager.getVideoHolder();
                CameraVideoCapturer cameraVideoCapturer = cameraSource.capturer;
                // With no capturer this case does nothing; the handler receives the CameraSource
                // that owns the capturer.
                if (cameraVideoCapturer != null) {
                    cameraVideoCapturer.switchCamera(new CameraSwitchHandler(cameraSource));
                }
                return v_2.a;
            case 7:
                callManager.toggleMute();
                return v_2.a;
            case 8:
                callManager.rejectCall();
                return v_2.a;
            case 9:
                callManager.toggleMute();
                return v_2.a;
            case 10:
                callManager.rejectCall();
                return v_2.a;
            case 11:
                // Cases 11 and 12 return a new object instead of Unit. The factory is passed as a
                // reference to CallManager.factory(), so it is not called here.
                return new CameraSource(callManager.context, new Y0.e_2(0, callManager, CallManager.class, "factory", "factory()Lorg/webrtc/PeerConnectionFactory;", 0, 10), callManager.getEglBase());
            case 12:
                return new ScreenShareController(callManager.context, new Y0.e_2(0, callManager, CallManager.class, "factory", "factory()Lorg/webrtc/PeerConnectionFactory;", 0, 11), callManager.getEglBase());
            default:
                // Any other index, negatives included, launches CallLifecycleCoroutine in
                // callManager.scope and returns without waiting for it.
                app.coroutine.A_2.u(callManager.scope, null, null, new CallLifecycleCoroutine(callManager, null), 3);
                return v_2.a;
        }
    }
}
