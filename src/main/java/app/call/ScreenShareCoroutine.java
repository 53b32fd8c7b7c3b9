/*
 * Starts screen sharing for a CallManager from a projection Intent inside a coroutine that never
 * suspends. It asks the call's ScreenShareController for a capture track. On failure it posts a
 * status message and calls unshareScreen. On success it sets cameraActive, puts the capture track
 * on the video sender, and then reapplies the bitrate and sends the video state.
 */
package app.call;

import android.content.Intent;

import app.chat.ui.CameraActionDispatcher;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.evdezo.chat.call.CallService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

public final class ScreenShareCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallManager call;
    public final Intent intent;

    public ScreenShareCoroutine(CallManager call, Intent intent, Continuation continuation) {
        super(2, continuation);
        this.call = call;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScreenShareCoroutine(this.call, this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScreenShareCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CallManager call = this.call;
        ScreenShareController screenShare = call.getProjection();
        // The dispatcher is built from the call and 13 and handed to start together with the
        // intent.
        CameraActionDispatcher dispatcher = new CameraActionDispatcher(call, 13);
        VideoTrack track = screenShare.start(this.intent, dispatcher);
        Unit unit = Unit.INSTANCE;
        // A null track means capture did not start. cameraActive is left untouched and the sender
        // keeps its old track.
        if (track == null) {
            MutableStateFlow videoStatus = call.videoStatus;
            videoStatus.setValue("Screen sharing didn't start");
            Function0 screenShareCallback = CallService.screenShareCallback;
            CallScreenKt.unshareScreen(call.context);
            return unit;
        }
        Boolean trueValue = Boolean.TRUE;
        // Screen capture is reported through the same cameraActive flow that the camera uses.
        MutableStateFlow cameraActive = call.cameraActive;
        cameraActive.setValue(trueValue);
        // Swap the outgoing video for the screen capture track
        RtpTransceiver videoTransceiver = call.videoTransceiver;
        // If there is no transceiver or sender yet, the track is not attached, but the bitrate and
        // state updates below still run.
        if (videoTransceiver != null) {
            RtpSender sender = videoTransceiver.getSender();
            if (sender != null) {
                // false is WebRTC's takeOwnership argument, so the sender does not take ownership
                // of the capture track.
                sender.setTrack(track, false);
            }
        }
        // Bitrate and video state are refreshed after the swap so that both describe the new
        // track.
        call.applyVideoBitrate();
        call.sendVideoState();
        return unit;
    }
}
