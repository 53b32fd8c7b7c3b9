package app.chat.ui;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.WeakHashMap;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import runtime.DisposableHandle;
import runtime.MutableState;
import runtime.Owner;
import runtime.State;
import navigation.NavArguments;
import tracking.Tracker;
import transitions.Transitions;
import transitions.TransitionRegistry;
import transitions.TransitionState;
import transitions.SharedHolder;
import transitions.SharedSnapshot;
import transitions.SharedElement;
import attach.AttachCounter;
import views.ViewTags;
import views.ViewListeners;
import components.ComponentSet;
import callbacks.ComponentCallbacksA;
import callbacks.ComponentCallbacksB;
import hooks.CallbackSet;
import observers.ObserverRegistry;
import observers.ObserverState;
import observers.ObserverKey;
import recording.RecordingSession;
import playback.PlaybackSession;
import functions.Function1;
import app.location.LocationHelper;
import shared.ResultKt;

/**
 * One dispose handle serving many cleanups. kind selects the cleanup, and first and second change
 * type with it. A kind that does not match the stored objects fails only at dispose time, with a
 * ClassCastException.
 */
public final class DisposableCleanup3 implements DisposableHandle {


    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Arguments come in the order second, kind, first.
     */
    public DisposableCleanup3(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes kind 13: first is the observer state, second is the registry.
     */
    public DisposableCleanup3(MutableState first, ObserverRegistry second) {
        this.kind = 13;
        this.first = first;
        this.second = second;
    }

    /**
     * The Owner is not stored. kind 1: first holds the recording session, second the playback
     * session.
     */
    public DisposableCleanup3(Owner j, MutableState first, MutableState second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    /**
     * The Owner is not stored. kind 12 detaches the track from the renderer.
     */
    public DisposableCleanup3(SurfaceViewRenderer second, Owner j, VideoTrack first) {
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
                // The helper is released only when the flag in first is set.
                if (LocationSharingKt.readFlag((MutableState) first)) {
                    LocationHelper locationHelper = LocationHelper.instance;
                    LocationHelper.release((Context) second);
                }
                return;
            case 1:
                // Each release has its own try, so a failure closing the recording still lets
                // playback be released. Failures are wrapped and dropped, never thrown from
                // dispose.
                try {
                    RecordingSession recordingSession = (RecordingSession) ((MutableState) first).getValue();
                    if (recordingSession != null) {
                        recordingSession.close();
                    }
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                try {
                    PlaybackSession playbackSession = (PlaybackSession) ((MutableState) second).getValue();
                    if (playbackSession != null) {
                        playbackSession.release();
                    }
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                }
                return;
            case 2:
                ((NavArguments) second).observers.remove((androidx.lifecycle.s_2) first);
                return;
            case 3:
                // Unregisters the entries in the list the state holds at dispose time, not the
                // list present when it was set up.
                for (NavArguments navArguments : (List<NavArguments>) ((State) second).getValue()) {
                    ((Tracker) first).registry().unregister(navArguments);
                }
                return;
            case 4:
                ((Transitions) second).listeners.removeListener((TransitionState) first);
                return;
            case 5:
                ((TransitionRegistry) second).transitions.remove((TransitionRegistry) first);
                return;
            case 6:
                TransitionRegistry transitionRegistry = (TransitionRegistry) second;
                // getClass() throws on a null registry before first is read.
                transitionRegistry.getClass();
                SharedSnapshot sharedSnapshot = (SharedSnapshot) ((SharedHolder) first).state.getValue();
                if (sharedSnapshot != null) {
                    SharedElement sharedElement = sharedSnapshot.element;
                    if (sharedElement != null) {
                        transitionRegistry.sharedSet.remove(sharedElement);
                    }
                }
                return;
            case 7:
                ((TransitionRegistry) second).sharedSet.remove((SharedElement) first);
                return;
            case 8:
                AttachCounter attachCounter = (AttachCounter) second;
                // Listeners are removed only when the count reaches zero. With refCount 2, the
                // first dispose leaves 1 and detaches nothing; the second reaches 0 and detaches
                // the view.
                int i = attachCounter.refCount;
                attachCounter.refCount = i - 1;
                if (attachCounter.refCount == 0) {
                    WeakHashMap weakHashMap = ViewTags.tags;
                    View view = (View) first;
                    ViewListeners.setListener(view, null);
                    ViewTags.setDelegate(view, null);
                    view.removeOnAttachStateChangeListener(attachCounter.attachListener);
                }
                return;
            case 9:
                ((ComponentSet) second).items.add(first);
                return;
            case 10:
                ((Context) second).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacksA) first);
                return;
            case 11:
                ((Context) second).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacksB) first);
                return;
            case 12:
                SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) second;
                // A null renderer or track makes this a no-op. Errors from removeSink are wrapped
                // and dropped.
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
            case 13:
                MutableState mutableState = (MutableState) first;
                ObserverState observerState = (ObserverState) mutableState.getValue();
                // Nothing happens when no observer state is held. Otherwise it is removed from the
                // registry, if there is one, and the state is cleared, so a second dispose does
                // nothing.
                if (observerState != null) {
                    ObserverKey observerKey = new ObserverKey(observerState);
                    ObserverRegistry registry = (ObserverRegistry) second;
                    if (registry != null) {
                        registry.remove(observerKey);
                    }
                    mutableState.setValue(null);
                }
                return;
            case 14:
                ((CallbackSet) second).callbacks.remove((Function1) first);
                return;
            default:
                ((androidx.lifecycle.u_2) second).getLifecycle().c((androidx.lifecycle.s_2) first);
                return;
        }
    }

}
