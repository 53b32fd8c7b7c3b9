/*
 * Cleanup handle returned from a DisposableEffect, so leaving composition releases whatever the
 * effect set up. Kind 0 releases the location helper only when a state flag is set. Kind 1 closes
 * a camera recording and releases a media player. Kind 12 detaches a renderer from a video track,
 * and every other kind removes a lifecycle observer from its owner. The two typed constructors fix
 * kind at 1 and 12 and ignore their middle parameter; the general constructor takes kind from its
 * caller.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.WeakHashMap;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import androidx.camera.video.Recording;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.Player;
import app.location.LocationHelper;
import kotlin.ResultKt;

/**
 * One dispose handle serving many cleanups. kind selects the cleanup, and first and second change
 * type with it (kinds 2 to 11, 13 and 14, library code, stand in DisposableCleanup3.library.java). A kind that does not match the stored objects fails only at dispose time, with a
 * ClassCastException.
 */
public final class DisposableCleanup3 implements DisposableEffectResult {


    /**
     * Chosen once at construction and read only in dispose.
     */
    public final int kind;
    /**
     * A Context, MutableState, SurfaceViewRenderer or LifecycleOwner depending on kind.
     */
    public final Object second;
    /**
     * A MutableState, VideoTrack or LifecycleObserver depending on kind.
     */
    public final Object first;

    public DisposableCleanup3(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * The LifecycleOwner argument is not stored; only the two states are kept, holding the
     * recording and the player.
     */
    public DisposableCleanup3(LifecycleOwner j, MutableState first, MutableState second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    /**
     * The effect scope is not stored; only the renderer and the track are kept.
     */
    public DisposableCleanup3(SurfaceViewRenderer second, androidx.compose.runtime.DisposableEffectScope j, VideoTrack first) {
        this.kind = 12;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void dispose() {
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0:
                // The Context is released only while the flag state reads true; otherwise dispose
                // does nothing.
                if (LocationSharingKt.readFlag((MutableState) first)) {
                    LocationHelper locationHelper = LocationHelper.instance;
                    LocationHelper.release((Context) second);
                }
                return;
            case 1:
                // Recording and player each have their own try block, so a failure closing the
                // recording still lets the player be released.
                try {
                    Recording recordingSession = (Recording) ((MutableState) first).getValue();
                    if (recordingSession != null) {
                        recordingSession.close();
                    }
                } catch (Throwable th) {
                    // The failure is wrapped in a Result and dropped, so dispose itself does not
                    // throw.
                    ResultKt.createFailure(th);
                }
                try {
                    Player playbackSession = (Player) ((MutableState) second).getValue();
                    if (playbackSession != null) {
                        playbackSession.release();
                    }
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                }
                return;
            case 12:
                SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) second;
                // A null renderer means nothing was attached, and a null track is skipped as well.
                if (surfaceViewRenderer != null) {
                    try {
                        VideoTrack videoTrack = (VideoTrack) first;
                        if (videoTrack != null) {
                            videoTrack.removeSink(surfaceViewRenderer);
                        }
                    } catch (Throwable th3) {
                        ResultKt.createFailure(th3);
                    }
                }
                return;
            // Every kind other than 0, 1 and 12 takes this path and casts second to LifecycleOwner
            // and first to LifecycleObserver.
            default:
                ((LifecycleOwner) second).getLifecycle().removeObserver((LifecycleObserver) first);
                return;
        }
    }

}
