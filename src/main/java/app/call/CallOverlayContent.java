/*
 * Stores the full argument list of one VideoCallLayout call so the composition can redraw it on
 * demand with a new Composer. The stored values are three strings, six on/off states, the status
 * text and four callbacks. Nothing changes between calls: each invoke reads the same final fields.
 */
package app.call;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Reruns VideoCallLayout with the values captured at creation. labelRes and flags are passed as its
 * two change-flag words.
 */
public final class CallOverlayContent implements Function2 {
    public final String name;
    public final String number;
    public final String avatarUrl;
    public final boolean isVideo;
    public final boolean isMuted;
    public final boolean isSpeaking;
    public final boolean isHeld;
    public final boolean isRecording;
    public final boolean isSharing;
    public final String status;
    public final Function1 onHangUp;
    public final Function1 onToggle;
    public final Function0 onFlip;
    public final Function0 onChat;
    public final int labelRes;
    public final int flags;

    public CallOverlayContent(String name, String number, String avatarUrl, boolean isVideo, boolean isMuted, boolean isSpeaking, boolean isHeld, boolean isRecording, boolean isSharing, String status, Function1 onHangUp, Function1 onToggle, Function0 onFlip, Function0 onChat, int i, int i2) {
        this.name = name;
        this.number = number;
        this.avatarUrl = avatarUrl;
        this.isVideo = isVideo;
        this.isMuted = isMuted;
        this.isSpeaking = isSpeaking;
        this.isHeld = isHeld;
        this.isRecording = isRecording;
        this.isSharing = isSharing;
        this.status = status;
        this.onHangUp = onHangUp;
        this.onToggle = onToggle;
        this.onFlip = onFlip;
        this.onChat = onChat;
        this.labelRes = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit is forced on in the first word before it is normalised. For example, a
        // labelRes of 6 becomes 7. The second word is normalised as is.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.labelRes | 1);
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.flags);
        // The argument order must match VideoCallLayout exactly. The composer follows the fourteen
        // captured values and comes before the two flag words.
        CallScreenKt2.VideoCallLayout(this.name, this.number, this.avatarUrl, this.isVideo, this.isMuted, this.isSpeaking, this.isHeld, this.isRecording, this.isSharing, this.status, this.onHangUp, this.onToggle, this.onFlip, this.onChat, composer, updatedChanged, updatedChanged2);
        return Unit.INSTANCE;
    }
}
