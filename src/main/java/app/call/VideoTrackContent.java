/*
 * Captures one VideoTrackView call so the composition can draw it again with a new Composer. The
 * captured values are a WebRTC video track, a Modifier, three display flags and two flag words.
 * invoke sets the low bit of the change word before normalising it, and passes defaults through
 * unchanged.
 */
package app.call;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.webrtc.VideoTrack;

public final class VideoTrackContent implements Function2 {
    public final VideoTrack track;
    /**
     * Holds the Modifier passed to VideoTrackView as its second argument.
     */
    public final Modifier owner;
    public final boolean isMuted;
    public final boolean isMirrored;
    public final boolean isClipped;
    public final int changed;
    public final int defaults;

    public VideoTrackContent(VideoTrack videoTrack, Modifier modifier, boolean isMuted, boolean isMirrored, boolean isClipped, int i, int i2) {
        this.track = videoTrack;
        this.owner = modifier;
        this.isMuted = isMuted;
        this.isMirrored = isMirrored;
        this.isClipped = isClipped;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The single flag word and defaults follow the composer in VideoTrackView's argument list,
        // in that order.
        CallScreenKt2.VideoTrackView(this.track, this.owner, this.isMuted, this.isMirrored, this.isClipped, composer, updatedChanged, this.defaults);
        return Unit.INSTANCE;
    }
}
