package app.chat.ui;

import org.webrtc.CameraVideoCapturer;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.call.CallLifecycleCoroutine;
import app.call.CallManager;
import app.call.CameraSource;
import app.call.CameraSwitchHandler;
import app.call.ScreenShareController;

/* Runs one of several call actions, selected by caseIndex. */
public final class CameraActionDispatcher implements Function0 {
    public final int caseIndex;
    public final CallManager camera;

    public CameraActionDispatcher(CallManager callManager, int caseIndex) {
        this.caseIndex = caseIndex;
        this.camera = callManager;
    }

    @Override
    public final Object invoke() {
        // Several indexes share one action: 0, 3, 7 and 9 toggle mute; 2, 4, 5, 8 and 10 reject
        // the call.
        int i = this.caseIndex;
        CallManager callManager = this.camera;
        switch (i) {
            case 0:
                callManager.toggleMute();
                return Unit.INSTANCE;
            case 1:
                callManager.toggleSpeaker();
                return Unit.INSTANCE;
            case 2:
                callManager.endCall();
                return Unit.INSTANCE;
            case 3:
                callManager.toggleMute();
                return Unit.INSTANCE;
            case 4:
                callManager.endCall();
                return Unit.INSTANCE;
            case 5:
                callManager.endCall();
                return Unit.INSTANCE;
            case 6:
                CameraSource cameraSource = callManager.getVideoHolder();
                CameraVideoCapturer cameraVideoCapturer = cameraSource.capturer;
                // With no capturer this case does nothing; the handler receives the CameraSource
                // that owns the capturer.
                if (cameraVideoCapturer != null) {
                    cameraVideoCapturer.switchCamera(new CameraSwitchHandler(cameraSource));
                }
                return Unit.INSTANCE;
            case 7:
                callManager.toggleMute();
                return Unit.INSTANCE;
            case 8:
                callManager.endCall();
                return Unit.INSTANCE;
            case 9:
                callManager.toggleMute();
                return Unit.INSTANCE;
            case 10:
                callManager.endCall();
                return Unit.INSTANCE;
            case 11:
                // Cases 11 and 12 return a new object instead of Unit. The factory is passed as a
                // reference to CallManager.getFactory(), so it is not called here.
                return new CameraSource(callManager.context, callManager::getFactory, callManager.getEglBase());
            case 12:
                return new ScreenShareController(callManager.context, callManager::getFactory, callManager.getEglBase());
            default:
                // Any other index, negatives included, launches CallLifecycleCoroutine in
                // callManager.scope and returns without waiting for it.
                BuildersKt.launch(callManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CallLifecycleCoroutine(callManager, null));
                return Unit.INSTANCE;
        }
    }
}
